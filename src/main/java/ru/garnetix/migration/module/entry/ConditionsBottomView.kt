/*
 * View type for the conditions dialog, adding nothing to BaseDialogView.
 */
package ru.garnetix.migration.module.entry

import ru.garnetix.migration.common.core.BaseDialogView

interface ConditionsBottomView: BaseDialogView
