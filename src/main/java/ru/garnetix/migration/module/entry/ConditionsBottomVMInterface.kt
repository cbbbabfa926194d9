/*
 * Lets the dialog hand its argument Bundle to the view model.
 */
package ru.garnetix.migration.module.entry

import android.os.Bundle

interface ConditionsBottomVMInterface {

    fun readArgs(args: Bundle)
}
