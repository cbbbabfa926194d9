/*
 * The user dialog's view adds nothing beyond what BaseDialogView declares.
 */
package ru.garnetix.migration.module.navigation.more.profile.info

import ru.garnetix.migration.common.core.BaseDialogView

interface UserView : BaseDialogView
