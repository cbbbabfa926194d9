/*
 * The password dialog's view adds nothing beyond what BaseDialogView declares.
 */
package ru.garnetix.migration.module.navigation.more.profile.password

import ru.garnetix.migration.common.core.BaseDialogView

interface PasswordView : BaseDialogView
