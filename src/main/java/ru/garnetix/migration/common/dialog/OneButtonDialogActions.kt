/*
 * Holds the optional click callback handed to OneButtonDialog.
 */
package ru.garnetix.migration.common.dialog

data class OneButtonDialogActions(
        val buttonAction: (() -> Unit)? = null
)
