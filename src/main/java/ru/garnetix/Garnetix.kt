/*
 * Sets up process-wide state when the application starts, and exposes companion helpers that read
 * resources, check device state and open external screens through the stored application context.
 * onCreate must run before any companion helper, because appContext is lateinit and every
 * resource, toast and service lookup goes through it. The nested lifecycle listener is registered
 * with the process lifecycle. It flips wasInBackground on resume and pause, and uses a delayed
 * timer so quick activity switches do not count as leaving the app. Locale and start-of-week
 * values are computed on demand from the system configuration and preferences; the time format is
 * cached at start-up.
 */
package ru.garnetix

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.StrictMode
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateFormat
import android.text.style.AlignmentSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.MapsInitializer
import com.google.android.material.snackbar.Snackbar
import java.net.CookieHandler
import java.net.CookieManager
import java.util.Calendar
import java.util.Locale
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import ru.garnetix.migration.data.network.appservices.AppBackgroundService
import ru.garnetix.migration.data.network.appservices.AppForegroundService
import ru.garnetix.migration.util.LanguagesService
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.LocaleHelper

class Garnetix : Application() {
    val lifecycleObserver = AppLifecycleListener()

    /**
     * Wraps the base context before any resources are read, so strings and layouts resolve with
     * the locale that LocaleHelper chooses.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    override fun onCreate() {
        super.onCreate()

        // Registers the listener first, so process-level resume and pause events drive
        // wasInBackground and the two services from the first activity onward.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)

        StrictMode.setVmPolicy(
            StrictMode.VmPolicy.Builder()
                .build()
        )

        // Must be assigned before any companion helper runs; the calls below already depend on it
        // through getStr and setTimeFormat.
        appContext = applicationContext
        // Seeds a Random with the current time and takes its first value from 0..1, so splashBase
        // is either 0 or 1 for this process.
        splashBase = getRandomMarkerID(System.currentTimeMillis())
        // Caches the system 12/24-hour setting once; later changes to it are only seen if
        // setTimeFormat is called again.
        setTimeFormat(appContext)
        MapsInitializer.initialize(appContext)
        // Installs a process-wide in-memory cookie store for java.net connections that consult the
        // default CookieHandler.
        CookieHandler.setDefault(CookieManager())

        initAppsFlyer()
    }

    private fun initAppsFlyer() {
        // The key comes from string resources through getStr, which is why appContext must be set
        // before this call.
        AppsFlyerLib.getInstance().init(getStr(R.string.appsflyer_dev_key), null, applicationContext)
        // Holds back SDK reporting until a customer user ID is supplied; it is set before start so
        // the SDK begins with that setting.
        AppsFlyerLib.getInstance().waitForCustomerUserId(true)
        AppsFlyerLib.getInstance().start(this)
        AppsFlyerLib.getInstance().setDebugLog(true)
    }

    /**
     * True before the first resume and after the listener's timer fires following a pause. False
     * while resumed, or within 2000 ms of a pause.
     */
    fun fromBackground(): Boolean {
        return lifecycleObserver.wasInBackground
    }

    /**
     * Turns process-level pause and resume into a debounced background flag. A pause only marks
     * the app as backgrounded if no resume arrives within MAX_ACTIVITY_TRANSITION_TIME_MS.
     */
    class AppLifecycleListener : LifecycleObserver{
        private val MAX_ACTIVITY_TRANSITION_TIME_MS = 2000L
        private var backgroundTimer: Timer? = null
        private var backgroundTimerTask: TimerTask? = null
        var wasInBackground = true

        /**
         * Cancels any pending timer, so a pause followed by a resume within 2000 ms never sets
         * wasInBackground. For example, a pause at t=0 and a resume at t=500 leave the flag false.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onMoveToForeground(){
            backgroundTimerTask?.let {task->
                task?.cancel()
            }

            backgroundTimer?.let {timer ->
                timer?.cancel()
            }
            wasInBackground = false
            AppForegroundService.start()
        }

        /**
         * Each pause creates a fresh Timer and task. wasInBackground becomes true on the timer's
         * thread 2000 ms later, unless onMoveToForeground cancels it first.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onMoveToBackground(){
            AppBackgroundService.start()
            backgroundTimer = Timer()
            backgroundTimerTask = object : TimerTask() {
                override fun run() {
                    wasInBackground = true
                }
            }
            backgroundTimer?.schedule(backgroundTimerTask, MAX_ACTIVITY_TRANSITION_TIME_MS)
        }
    }

    /**
     * Static state and helpers backed by appContext; they are usable only after Garnetix.onCreate
     * has run.
     */
    companion object {
        @JvmStatic
        lateinit var appContext: Context
        /**
         * Holds true until setTimeFormat reads the device setting during onCreate.
         */
        private var is24HourFormat = true
        var splashBase: Int = 0
        const val PUSH_BROADCAST = "ru.garnetix.FIREBASE_MESSAGE"
        const val ENTRY_CREATED = 2002
        const val ENTRY_UPDATED = 1220
        private fun getRandomMarkerID(base: Long): Int {
            return Random(base).nextInt(2)
        }

        @JvmStatic
        fun getImage(drawID: Int): Drawable? {
            return ContextCompat.getDrawable(appContext, drawID)
        }

        @JvmStatic
        fun getStr(strId: Int): String {
            return appContext.getString(strId)
        }

        @JvmStatic
        fun getStr(strId: Int, vararg param: String?): String = appContext.getString(strId, *param)

        @JvmStatic
        fun getClr(colorId: Int): Int {
            return appContext.getColor(colorId)
        }

        @JvmStatic
        fun getDrwbl(drawRes: Int): Drawable? {
            return ContextCompat.getDrawable(appContext, drawRes)
        }

        @JvmStatic
        val density: Float
            get() {
                return appContext.resources.displayMetrics.density
            }

        @JvmStatic
        fun getDimen(dimenID: Int): Int {
            return appContext.resources.getDimensionPixelSize(dimenID)
        }

        @JvmStatic
        val width: Int
            get() {
                return appContext.resources.displayMetrics.widthPixels;
            }

        fun getHeight(): Int {
            return appContext.getResources().displayMetrics.heightPixels;
        }

        /**
         * Walks every network the ConnectivityManager reports and returns true as soon as one is
         * CONNECTED. With no networks, or none connected, it returns false.
         */
        @JvmStatic
        val isConnectionAvailable: Boolean
            get() {
                val conManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networks: Array<Network> = conManager.allNetworks
                var networkInfo: NetworkInfo?
                for (i in networks.indices) {
                    networkInfo = conManager.getNetworkInfo(networks[i])
                    if (networkInfo?.state === NetworkInfo.State.CONNECTED) {
                        return true
                    }
                }
                return false
            }

        fun getModel(): String {
            return Build.BRAND + " " + Build.MODEL
        }

        @JvmStatic
        val appVersion: String
            get() {
                return "149 (5.1.2)"
            }

        @JvmStatic
        fun isBrand(): Boolean {
            return true
        }

        /**
         * Formats the API level followed by the release in parentheses, for example "33 (13)".
         */
        private fun getAndroidVersion(): String {
            val release = Build.VERSION.RELEASE
            val sdkVersion = Build.VERSION.SDK_INT
            return "$sdkVersion ($release)"
        }

        /**
         * Builds a mailto URI whose subject carries the app name, device model, Android version
         * and app version, with the recipient passed as a to parameter.
         */
        @JvmStatic
        fun generateEmailUri(): Uri {
            return Uri.parse(
                ("mailto:?subject=" + getStr(R.string.app_name) +
                        "Model: " + getModel() +
                        " Android Version: " + getAndroidVersion() +
                        " App version: " + appVersion +
                        "&to=info@app.example").trimIndent()
            )
        }

        @JvmStatic
        fun showToast(message: String?) {
            // A null message shows nothing.
            message?.let { Toast.makeText(appContext, it, Toast.LENGTH_SHORT).show() }
        }

        @JvmStatic
        fun showToast(messageStringID: Int) {
            Toast.makeText(appContext, getStr(messageStringID), Toast.LENGTH_SHORT).show()
        }

        /**
         * Centres the text with an AlignmentSpan and shows it for the long duration.
         */
        fun showToastWithCenterdText(message: String) {
            val centeredText: Spannable = SpannableString(message)
            centeredText.setSpan(
                AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                0,
                message.length - 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            val toast = Toast.makeText(appContext, centeredText, Toast.LENGTH_LONG)
            toast.show()
        }

        /**
         * Anchors the snackbar to the view with id root_view; a null message shows nothing.
         */
        @JvmStatic
        fun showSnack(activity: AppCompatActivity, message: String?) {
            var parent = activity.findViewById<View>(R.id.root_view)
            if (parent == null) {
                parent = activity.findViewById(R.id.root_view)
            }
            message?.let {
                Snackbar.make(
                    parent,
                    it,
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }

        /**
         * True when either the GPS or the network provider is enabled, so a device with only
         * network location counts as enabled.
         */
        @JvmStatic
        val isLocationEnabled: Boolean
            get() {
                val locationService = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val gpsenabled = locationService.isProviderEnabled(LocationManager.GPS_PROVIDER)
                val networkenabled = locationService.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

                return gpsenabled || networkenabled
            }

        /**
         * Does nothing when no view in the activity has focus, because the window token comes from
         * the focused view.
         */
        @JvmStatic
        fun hideKeyboard(activity: Activity) {
            activity.currentFocus?.let {
                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    it.windowToken,
                    0
                )
            }
        }

        /**
         * Uses toggleSoftInput with a forced-show flag, so it needs no focused view or window
         * token.
         */
        @JvmStatic
        fun showKeyboard(activity: Context) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }

        /**
         * Wraps a plain-text send intent in a chooser titled with the share string, so the user
         * always picks the target app.
         */
        @JvmStatic
        fun shareUserAction(text: String?, contextView: Context) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, text)
            contextView.startActivity(Intent.createChooser(intent, getStr(R.string.share)))
        }

        /**
         * Any result other than SUCCESS, including an update being required, counts as
         * unavailable.
         */
        @JvmStatic
        fun isPlayServicesAvailable(activity: Activity) =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS

        /**
         * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
         * when the name is not found, which maps to a height of 0.
         */
        @JvmStatic
        val statusBarHeight: Int
            get() {
                val resourceId = appContext.resources.getIdentifier("status_bar_height", "dimen", "android")
                return if (resourceId > 0) getDimen(resourceId) else 0
            }

        @JvmStatic
        val appResources: Resources
            get() {
                return appContext.resources
            }

        /**
         * Tries three targets in order: the messaging app's web link for the encoded phone number,
         * its store page through the market scheme, then the store web page. Each step runs only
         * if the previous one found no activity. An ActivityNotFoundException from the last step
         * is not caught here.
         */
        @JvmStatic
        fun writeCallWhatsapp(phone: String?, activity: AppCompatActivity) {
            try {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://wa.me/" + Uri.encode(phone))
                    )
                )
            } catch (e: ActivityNotFoundException) {
                try {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.whatsapp")
                        )
                    )
                } catch (e1: ActivityNotFoundException) {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")
                        )
                    )
                }
            }
        }

        /**
         * Opens the store page through the market scheme, and falls back to the store web page
         * when no activity handles that scheme.
         */
        @JvmStatic
        fun callViber(phone: String?, activity: AppCompatActivity) {
            try {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.viber.voip")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.viber.voip")
                    )
                )
            }
        }

        /**
         * Reads the device's 12/24-hour setting for the given context into the cached flag that
         * is24HourFormat returns.
         */
        fun setTimeFormat(context: Context) {
            is24HourFormat = DateFormat.is24HourFormat(context)
        }

        @JvmStatic
        fun is24HourFormat(): Boolean {
            return is24HourFormat
        }

        /**
         * A preference value of 0 means follow the system locale's calendar, 1 means Monday, and
         * any other value means Sunday. For example, preference 0 with a system locale whose
         * Calendar starts on Sunday returns Calendar.SUNDAY, and preference 2 also returns
         * Calendar.SUNDAY.
         */
        @JvmStatic
        fun setStartDayOfWeek(): Int {
            val isFirstDaySunday: Boolean
            if (Preferences.getInstance().currentStartDayOfWeek == 0) {
                // Uses the first system locale rather than the app context's locale, so the device
                // setting decides the default.
                val defaultLocale = Resources.getSystem().configuration.locales.get(0)
                val calendar = Calendar.getInstance(defaultLocale)
                isFirstDaySunday = when (calendar.firstDayOfWeek) {
                    Calendar.SUNDAY -> true
                    else -> false
                }
            } else {
                isFirstDaySunday = Preferences.getInstance().currentStartDayOfWeek != 1
            }

            return if (isFirstDaySunday) {
                Calendar.SUNDAY
            } else {
                Calendar.MONDAY
            }
        }

        @JvmStatic
        fun getLanguage(): String = getLocale().language

        @JvmStatic
        fun getCountry(): String = getLocale().country

        /**
         * Reads the first system locale, not the app context's locale, and normalises it through
         * cisConvert.
         */
        @JvmStatic
        fun getLocale(): Locale {
            val userLocale = Resources.getSystem().configuration.locales.get(0)
            return cisConvert(userLocale)
        }

        /**
         * Maps the listed language codes to ru_RU and English to en_US, dropping the original
         * country. Other languages are kept only if LanguagesService accepts them; otherwise they
         * fall back to en_US. For example, kk_KZ becomes ru_RU and en_GB becomes en_US.
         */
        @JvmStatic
        fun cisConvert(locale: Locale): Locale {
            val userLocale = when (locale.language) {
                "ru", "by", "kz", "tj", "uz", "kg", "md", "be", "kk", "tg", "ky" -> Locale("ru", "RU")
                "en" -> Locale("en", "US")
                else -> {
                    if (LanguagesService.containsCurrentLocation(locale)) {
                        locale
                    } else Locale("en", "US")
                }
            }
            return userLocale
        }
    }
}
