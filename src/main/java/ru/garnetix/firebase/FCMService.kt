/*
 * Handles incoming Firebase Cloud Messaging traffic: new device tokens are stored and sent on, and
 * data messages are examined. A data message can carry a server-address change (types "dns" or
 * "dnsf"), which reconfigures networking, and it can carry a user-visible notification. Each
 * message is then rebroadcast inside the app. Every data message reads its payload from the
 * "params" JSON string, whose "t" field picks the action. onMessageReceived must create the
 * channel before any notification is built, because sendNotification and createNotification
 * dereference it with !!.
 */
package ru.garnetix.firebase

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.firebase.json.JSON
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.data.network.appservices.SendDeviceTokenService
import ru.garnetix.migration.data.remote.entity.GlobalConfig
import ru.garnetix.preferences.Preferences

class FCMService : FirebaseMessagingService() {
    /**
     * Set on every incoming message and read by sendNotification and createNotification; it stays
     * null until the first message arrives.
     */
    private var channel: NotificationChannel? = null

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token is stored and the counter bumped even for signed-out users, so the token is
        // ready when a later sign-in needs it.
        Preferences.getInstance().deviceToken = token
        Preferences.getInstance().incrementTokenUpdateCount()
        if (Preferences.getInstance().isUserAuthenticated) {
            SendDeviceTokenService.start()
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The channel is recreated on each message; creating a channel with an existing id through
        // NotificationManager does not add a second one.
        channel = NotificationChannel(
            CHANNEL_ID,
            CHANNEL_NAME,
            NotificationManager.IMPORTANCE_HIGH
        )
        val extras = remoteMessage.data
        // A config message can also carry a "message" field, but its "dns"/"dnsf" type matches no
        // case in pushNotification, so it never shows a notification.
        if (isDns(extras)) {
            updateConfig(extras)
        }
        if (checkPush(extras)) {
            pushNotification(extras)
        }
        // Every data message is forwarded as a broadcast, including config-only and empty ones,
        // with each payload entry copied as a string into the "extra" bundle.
        val intent = Intent("ru.garnetix.FIREBASE_MESSAGE")
        // Restricting the broadcast to this package keeps it from reaching other apps.
        intent.setPackage(packageName)
        val bundle = Bundle()
        for (key in extras.keys) {
            bundle.putString(key, extras[key])
        }
        intent.putExtra("extra", bundle)
        sendBroadcast(intent)
    }

    /**
     * Picks a notification id from the "t" type. A message without "params" is always shown with
     * DEFAULT. A message with "params" but no "t" is shown only from the background. Any other
     * type that matches no case shows nothing.
     */
    private fun pushNotification(extras: Map<String, String>) {
        val strParams = extras["params"]
        if (strParams != null) {
            val params = JSON(strParams)
            val type = params.getString("t")
            if (type != null) {
                when {
                    // Type "n" is the only typed case that notifies even while the app is in the
                    // foreground.
                    type == "n" -> {
                        sendNotification(extras, NOTIFICATION)
                    }
                    isEntry(params) -> {
                        sendNotificationBackground(extras, RECORD)
                    }
                    type == "msg" -> {
                        sendNotificationBackground(extras, CHAT)
                    }
                    type == "dialog_create" -> {
                        sendNotificationBackground(extras, CREATE_DIALOG)
                    }
                    type == "rvn" -> {
                        sendNotificationBackground(extras, REVIEW)
                    }
                    type == "shares" -> {
                        sendNotificationBackground(extras, DISCOUNT)
                    }
                    type == "bn" -> {
                        sendNotificationBackground(extras, BONUSES)
                    }
                }
            } else {
                sendNotificationBackground(extras, DEFAULT)
            }
        } else {
            sendNotification(extras, DEFAULT)
        }
    }

    /**
     * Checks for the "params" key before parsing, so the !! below cannot see null; the "t" check
     * avoids calling getString on a missing field.
     */
    private fun isDns(extras: Map<String, String>): Boolean {
        if (extras.isEmpty()) return false
        if (!extras.containsKey("params")) return false
        val params = JSON(extras["params"]!!)
        if (!params.contains("t")) {
            return false
        }
        val type = params.getString("t")
        return type == "dns" || type == "dnsf"
    }

    private fun updateConfig(extras: Map<String, String>) {
        val params = JSON(extras["params"]!!)
        val type = params.getString("t")
        if (type == "dns") {
            var dns = params.getString("dns")
            if (dns == null) {
                // If a "dns" message carries no address, the current default from Api is
                // reapplied.
                dns = Api.default
            }
            RepositoryImpl.getInstance().dns = dns
            Api.updateDefault(dns!!)
            // The Retrofit clients are rebuilt after the default address changes, so later
            // requests use the new host.
            RetrofitManager.initClients()
        } else if (type == "dnsf") {
            // "dnsf" replaces the stored global configs with the array from the push. The whole
            // file object is then written back to the repository as JSON.
            val dnsfJson = params.getArray("dnsf").toString()
            val dnsfConfigs = GsonBuilder().create().fromJson(dnsfJson, Array<GlobalConfig>::class.java)
            val configs: List<GlobalConfig> = listOf(*dnsfConfigs)
            val dnsFile = RepositoryImpl.getInstance().file
            dnsFile.setGlobalConfigs(configs)
            RepositoryImpl.getInstance().setFile(Gson().toJson(dnsFile))
        }
    }

    /**
     * Types "ir", "dr" and "ur" all map to the RECORD notification id.
     */
    fun isEntry(params: JSON): Boolean {
        return params.getString("t") == "ir" || params.getString("t") == "dr" ||
            params.getString("t") == "ur"
    }

    /**
     * A notification is built only when the payload has a non-null "message" entry.
     */
    private fun checkPush(extras: Map<String, String>): Boolean {
        return extras.isNotEmpty() && extras["message"] != null
    }

    private fun sendNotificationBackground(extras: Map<String, String>, notificationID: Int) {
        // The background check is made on the Application subclass; while it returns false the
        // notification is dropped.
        if ((application as Garnetix).fromBackground()) {
            sendNotification(extras, notificationID)
        }
    }

    /**
     * The notification id comes from the message type, so a new message of the same type replaces
     * the one already shown.
     */
    private fun sendNotification(extras: Map<String, String>, notificationID: Int) {
        val message = extras["message"]
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel!!)
        val intent = Intent(Garnetix.appContext, GarnetixActivity::class.java)
        // A timestamp action makes each intent differ under Intent.filterEquals. With request code
        // 0 and FLAG_UPDATE_CURRENT, that gives a separate PendingIntent per notification instead
        // of overwriting an earlier one's extras.
        intent.action = System.currentTimeMillis().toString()
        intent.addFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES)
        intent.putExtra("extra", extras["params"])
        intent.putExtra("push", 1)
        val badges = extras["badges"]
        // Assigning flags replaces the flags added above rather than combining with them.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
            Intent.FLAG_ACTIVITY_CLEAR_TASK
        // From Android 12 (API 31) a PendingIntent must state its mutability, so FLAG_MUTABLE is
        // added only there.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                Garnetix.appContext,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT or
                    PendingIntent.FLAG_MUTABLE or
                    PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getActivity(
                Garnetix.appContext,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        notificationManager.notify(
            notificationID,
            createNotification(badges, pendingIntent, message, notificationID)
        )
    }

    private fun createNotification(
        badges: String?,
        intent: PendingIntent,
        message: String?,
        notificationID: Int
    ): Notification {
        // Sound, vibration and lights come from the system defaults; tapping opens
        // GarnetixActivity and dismisses the notification.
        val builder = NotificationCompat.Builder(this, channel!!.id)
            .setSmallIcon(R.drawable.ic_notification)
            .setAutoCancel(true)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
            .setContentIntent(intent)
            .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
            .setWhen(System.currentTimeMillis())
        setupContent(builder, badges, message, notificationID)
        return builder.build()
    }

    private fun setupContent(
        builder: NotificationCompat.Builder,
        badges: String?,
        message: String?,
        notificationID: Int
    ) {
        val notificationStyle = NotificationCompat.BigTextStyle()
            .bigText(message).setBigContentTitle(Garnetix.getStr(R.string.app_name))
        builder.setContentText(message).setContentTitle(Garnetix.getStr(R.string.app_name))
        // A count is shown only for RECORD notifications (id 1) with a non-empty "badges" value. A
        // non-numeric value makes Integer.valueOf throw NumberFormatException.
        if (badges != null && badges.isNotEmpty() && notificationID == 1) {
            val badge = Integer.valueOf(badges)
            // Example: badges "3" sets the number to 3 and clears the summary text, while "1"
            // leaves the notification unchanged.
            if (badge > 1) {
                builder.setNumber(badge)
                notificationStyle.setSummaryText("")
            }
        }
        builder.setStyle(notificationStyle)
    }

    /**
     * These ids double as NotificationManager ids, so each message type keeps at most one visible
     * notification.
     */
    companion object {
        private val CHANNEL_ID = "garnetix_online_01"
        private val CHANNEL_NAME = "garnetix_online_channel"
        private const val DEFAULT = 0
        private const val RECORD = 1
        private const val NOTIFICATION = 2
        private const val CHAT = 3
        private const val CREATE_DIALOG = 4
        private const val REVIEW = 7
        private const val DISCOUNT = 5
        private const val BONUSES = 6
    }
}
