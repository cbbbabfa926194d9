/*
 * Holds the optional callbacks that TwoButtonsDialog runs for its two buttons.
 */
package ru.garnetix.migration.common.dialog

data class TwoButtonsDialogActions(
    val positiveAction: (() -> Unit)? = null,
    val negativeAction: (() -> Unit)? = null,
)
