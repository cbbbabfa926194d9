/*
 * Turns push payloads into navigation and notifications inside a GarnetixActivity. Each entry
 * point reads the type from the "t" key and builds a push object with PushFactory.
 * performOpenAction and snackAction route that type to a screen through fromPush. postPush
 * refreshes badges, may show a snackbar and sends the push.
 */
package ru.garnetix.util

import android.content.Intent
import com.google.android.material.snackbar.Snackbar
import ru.garnetix.R
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.factory.PushFactory
import ru.garnetix.firebase.json.JSON
import ru.garnetix.migration.util.AppConstants
import ru.garnetix.service.BadgesService

class PushManager(private val context: GarnetixActivity) {

    private val factory = PushFactory()

    /**
     * Used when a push is opened. Message, dialog and bonus types go to TO_MORE, entries to
     * TO_ENTRIES and deals to TO_DEALS. A null payload, a missing type, a push the factory can't
     * build or any other type does nothing.
     */
    fun performOpenAction(params: JSON?) {
        if (params == null) return

        val type = params.getString("t") ?: return
        val push = factory.createPush(params) ?: return

        if (PushFactory.isMessage(type) || PushFactory.isDialog(type)) {
            context.fromPush(
                TO_MORE,
                push.arguments
            )
        } else if (PushFactory.isEntry(type)) {
            context.fromPush(
                TO_ENTRIES,
                push.arguments
            )
        } else if (PushFactory.isBonus(type)) {
            context.fromPush(
                TO_MORE,
                push.arguments
            )
        } else if (PushFactory.isDeal(type)) {
            context.fromPush(
                TO_DEALS,
                push.arguments
            )
        }
    }

    fun postPush(params: JSON, message: String?) {
        val type = params.getString("t")
        if (type != null) {
            // The "msg", "ir" and "rvn" types each queue a BadgesService run; other types leave
            // badges untouched.
            when (type) {
                "msg", "ir" -> BadgesService.enqueueWork(
                    context,
                    Intent(context, BadgesService::class.java)
                )
                "rvn" -> BadgesService.enqueueWork(
                    context,
                    Intent(context, BadgesService::class.java)
                )
            }
        }

        if (message != null && type != null && PushFactory.isNeedSnack(type)) {
            showSnackBar(params, message)
        }

        // The push is built and sent only when a type is present, whether or not a snackbar was
        // shown.
        val push = type?.let { factory.createPush(params) }
        push?.send(context)
    }

    private fun showSnackBar(params: JSON, message: String?) {
        if (message == null) return

        val snackBar =
            Snackbar.make(context.findViewById(R.id.root_view), message, Snackbar.LENGTH_LONG)
        snackBar.setAction(R.string.go_to_entry) { snackAction(params) }
        snackBar.show()
    }

    /**
     * Routes like performOpenAction but with AppConstants codes. Once the type and the push are
     * valid, the back stack is cleared before routing.
     */
    private fun snackAction(params: JSON) {
        val type = params.getString("t") ?: return
        val push = factory.createPush(params) ?: return
        context.clearBackStack()
        if (PushFactory.isMessage(type) || PushFactory.isDialog(type)) {
            context.fromPush(
                AppConstants.NAVIG_RC_OPEN_MORE,
                push.arguments
            )
        } else if (PushFactory.isEntry(type)) {
            context.fromPush(
                AppConstants.NAVIG_RC_OPEN_ENTRIES,
                push.arguments
            )
        } else if (PushFactory.isBonus(type)) {
            context.fromPush(
                AppConstants.NAVIG_RC_OPEN_MORE,
                push.arguments
            )
        } else if (PushFactory.isDeal(type)) {
            context.fromPush(
                AppConstants.NAVIG_RC_OPEN_DISCOUNT,
                push.arguments
            )
        }
    }

    companion object {
        const val TO_ENTRIES = 8481
        const val TO_DEALS = 8402
        const val TO_MORE = 2312
        const val TO_CATALOG = 9005
    }
}
