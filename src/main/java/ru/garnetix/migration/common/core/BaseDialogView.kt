/*
 * Adds closing, closing with a code and sending signals to BaseView.
 */
package ru.garnetix.migration.common.core

import android.os.Bundle

interface BaseDialogView : BaseView {
    fun closeDialog()

    fun closeDialog(code: Int)

    fun sendSignal(signal: String, args: Bundle)
}
