package ru.garnetix

import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.activity.StartActivity
import ru.garnetix.firebase.FCMService
import ru.garnetix.fragment.entry.FutureEntries
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.data.preferences.PreferencesImpl
import ru.garnetix.migration.entity.retrofit.response.UserResponse
import ru.garnetix.migration.util.BadgesHolder
import ru.garnetix.preferences.Preferences
import ru.garnetix.service.BadgesService

/**
 * Pushes and app services: the host hands FCMService its token and messages as Firebase does on a
 * phone, and moves the app between foreground and background.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val host = AppHost()

    init {
        // The process lifecycle is one object for the whole test run: bring it back to "no
        // activity shown" for this test's app (the app goes to the background, as after a stop).
        val owner = ProcessLifecycleOwner.get()
        for (name in listOf("startedCounter", "resumedCounter")) owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.setInt(owner, 0)
        for (name in listOf("pauseSent", "stopSent")) owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.setBoolean(owner, true)
        val registry = owner.lifecycle as LifecycleRegistry
        if (registry.currentState.isAtLeast(Lifecycle.State.STARTED)) registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        // Its start-up ran once, for the first test's app: it watches this test's app too.
        val app = RuntimeEnvironment.getApplication()
        val callbacks = android.app.Application::class.java.getDeclaredField("mActivityLifecycleCallbacks").apply { isAccessible = true }.get(app) as List<*>
        if (callbacks.none { it!!.javaClass.name.startsWith("androidx.lifecycle.ProcessLifecycleOwner") }) {
            owner.javaClass.getMethod("attach\$lifecycle_process_release", Context::class.java).invoke(owner, app)
        }
        // JobIntentService keeps the job scheduler of the first test's app for good: this test's app
        // gets its own, as a new process would.
        (androidx.core.app.JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @After
    fun tearDown() = host.stop()

    private fun signIn(token: String = "token-anna") {
        val user = backend.State.publicUser(host.backend.state.byId("users", 1))
        user.addProperty("token", token)
        Preferences.getInstance().setUserResponse(RetrofitManager.getInstance().gson
            .fromJson("""{"error":{},"data":$user}""", UserResponse::class.java))
    }

    private fun start(): GarnetixActivity =
        host.followStart(Robolectric.buildActivity(StartActivity::class.java).setup().get()) as GarnetixActivity

    private fun push(vararg data: Pair<String, String>) =
        Robolectric.setupService(FCMService::class.java).onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf(*data)).build())

    /** The intent of the activity the given one starts, to be run by the test's own controller. */
    private fun AppHost.nextStart(from: android.app.Activity): android.content.Intent {
        waitUntil("the next screen") { shadowOf(from).peekNextStartedActivity()?.component != null }
        return shadowOf(from).nextStartedActivity
    }

    private fun notifications(): List<Notification> =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    private fun saw(call: String) = asked(call) > 0

    private fun asked(call: String) = host.backend.log.count { it.trimEnd('/') == call }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The app started, then left: its screens stopped, as after the user goes home. */
    private fun background() {
        val splash = Robolectric.buildActivity(StartActivity::class.java).setup()
        val main = Robolectric.buildActivity(GarnetixActivity::class.java, host.nextStart(splash.get()))
        splash.pause().stop()
        main.setup().pause().stop()
        host.waitUntil("the app in the background") { (RuntimeEnvironment.getApplication() as Garnetix).fromBackground() }
    }

    private fun text(notification: Notification) = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    /** Taps the notification that shows the text: the system starts the intent it holds. */
    private fun tap(message: String) =
        Robolectric.buildActivity(GarnetixActivity::class.java, shadowOf(notifications().first { text(it) == message }.contentIntent).savedIntent).setup()

    private fun bar(main: GarnetixActivity) = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)

    /** The number a tab's badge shows, null while it shows none. */
    private fun badge(main: GarnetixActivity, tab: Int) = bar(main).getBadge(tab)?.takeIf { it.isVisible }?.number

    private fun shown(main: GarnetixActivity, id: Int) = views(main.window.decorView).firstOrNull { it.id == id && it.isShown }

    /**
     * The system's job scheduler (Robolectric's keeps jobs without running them): runs the badge
     * work the app has enqueued and drops the job.
     */
    private fun runBadgesJob() {
        val scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler::class.java)
        host.waitUntil("the badges job") { scheduler.getPendingJob(2) != null }
        scheduler.cancel(2)
        val service = Robolectric.setupService(BadgesService::class.java)
        BadgesService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, Intent(service, BadgesService::class.java))
    }

    /** The More tab's dialogs list. */
    private fun dialogs(): GarnetixActivity {
        signIn()
        val main = start()
        host.waitUntil("the tabs") { shown(main, R.id.nav_more) != null }
        shown(main, R.id.nav_more)!!.performClick()
        host.waitUntil("the More tab") { shown(main, R.id.btnChats) != null }
        shown(main, R.id.btnChats)!!.performClick()
        host.waitUntil("the dialogs") { host.texts(main).contains("Nail Bar Ruby") }
        return main
    }

    /** A message stored in the dialog on the backend: the company's, or the user's (Anna's). */
    private fun companyWrites(dialog: Int, text: String, byUser: Boolean = false): JsonObject {
        val company = host.backend.state.byId("dialogs", dialog)["company_id"].asInt
        val message = JsonObject().apply {
            addProperty("id", host.backend.state.newId())
            addProperty("dialog_id", dialog)
            addProperty("user_id", if (byUser) 1 else 100000 + company)
            addProperty("user_name", if (byUser) "Anna Petrova" else host.backend.state.byId("companies", company)["name"].asString)
            addProperty("text", text)
            addProperty("date", System.currentTimeMillis() / 1000)
            addProperty("seen", 0)
            add("joining", JsonArray())
        }
        synchronized(host.backend.state) { host.backend.state.list("messages").add(message) }
        return message
    }

    /** The colour of the bubble of the message that shows the text. */
    private fun bubble(main: GarnetixActivity, text: String): Int? {
        var view: View = views(main.window.decorView).first { it is android.widget.TextView && it.text.toString() == text && it.isShown }
        while (view.id != R.id.message_layout) view = view.parent as View
        return androidx.core.view.ViewCompat.getBackgroundTintList(view)?.defaultColor
    }

    @Test
    fun aNewTokenWhileSignedInIsSentToTheBackend() {
        signIn()
        start()
        Robolectric.setupService(FCMService::class.java).onNewToken("fcm-1")
        host.waitUntil("the device token") { host.backend.state.find("devices") { it["device_token"].asString == "fcm-1" }.isNotEmpty() }
        val device = host.backend.state.find("devices") { true }.single()
        assertEquals(1, device["user_id"].asInt)
        assertEquals(Preferences.getInstance().uuid, device["uuid"].asString)
    }

    @Test
    fun aGuestsNewTokenIsKeptButNotSent() {
        Robolectric.setupService(FCMService::class.java).onNewToken("fcm-guest")
        host.waitUntil("the main looper") { true }
        assertEquals("fcm-guest", Preferences.getInstance().deviceToken)
        assertFalse(saw("auth /user/device"))
    }

    @Test
    fun aBackgroundDealPushShowsItsNotificationThatOpensTheMainScreen() {
        background()
        push("message" to "-20% on nails", "params" to """{"t":"shares","id":"1"}""")
        val shown = notifications().single()
        assertEquals("-20% on nails", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // Tapping it opens the main screen with the push's params.
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(GarnetixActivity::class.java.name, tap.component!!.className)
        assertEquals("""{"t":"shares","id":"1"}""", tap.getStringExtra("extra"))
        // The system starts it: the deals tab.
        val main = Robolectric.buildActivity(GarnetixActivity::class.java, tap).setup().get()
        host.waitUntil("the deals tab") { bar(main).selectedItemId == R.id.nav_discounts }
    }

    @Test
    fun aForegroundEntryPushShowsNoNotification() {
        start()
        push("message" to "Your visit is confirmed", "params" to """{"t":"ir","id":"5"}""")
        assertTrue(notifications().isEmpty())
    }

    @Test
    fun aDnsPushChangesTheApiHost() {
        push("params" to """{"t":"dns","dns":"other.example:8443"}""")
        assertEquals("other.example:8443", Api.default)
        assertEquals("https://api-beauty.other.example:8443/", Api.legacy)
        assertTrue(notifications().isEmpty())
    }

    @Test
    fun goingToTheBackgroundAndBackIsReported() {
        signIn()
        val splash = Robolectric.buildActivity(StartActivity::class.java).setup()
        val main = Robolectric.buildActivity(GarnetixActivity::class.java, host.nextStart(splash.get()))
        splash.pause().stop()
        main.setup()
        host.waitUntil("app/active") { host.backend.state.root["app_state"]?.asString == "active" }
        main.pause().stop()
        host.waitUntil("app/background") { saw("main /app/background") && host.backend.state.root["app_state"].asString == "background" }
        main.start().resume()
        host.waitUntil("app/active again") { host.backend.state.root["app_state"].asString == "active" }
    }

    @Test
    fun aSessionTheBackendNoLongerKnowsSignsTheUserOut() {
        signIn("token-gone")
        start()
        host.waitUntil("the sign-out") { !Preferences.getInstance().isUserAuthenticated }
        assertTrue(saw("auth /user/session"))
        assertNull(Preferences.getInstance().user)
    }

    @Test
    fun aBackgroundPushOfEachTypeShowsItsOwnNotification() {
        background()
        val types = listOf("n", "ir", "msg", "dialog_create", "rvn", "shares", "bn")
        types.forEach { push("message" to "about $it", "params" to """{"t":"$it"}""") }
        assertEquals(types.map { "about $it" }.toSet(), notifications().map(::text).toSet())
        // Another entry push replaces the entry notification; a type the app doesn't know shows none.
        push("message" to "about dr", "params" to """{"t":"dr"}""")
        push("message" to "about x", "params" to """{"t":"x"}""")
        assertEquals(types.size, notifications().size)
        assertTrue(notifications().any { text(it) == "about dr" })
    }

    @Test
    fun tappingANotificationOpensTheTabOfItsPush() {
        signIn()
        background()
        for ((type, tab) in listOf("ir" to R.id.nav_entries, "bn" to R.id.nav_more)) {
            push("message" to "about $type", "params" to """{"t":"$type","r":"9001"}""")
            val opened = tap("about $type")
            host.waitUntil("the tab of $type") { bar(opened.get()).selectedItemId == tab }
            // A bonus push opens the bonuses on the More tab.
            if (type == "bn") host.waitUntil("the bonuses") { saw("main /user/bonuses") }
            // The user leaves the app again.
            opened.pause().stop()
            host.waitUntil("the app in the background") { (RuntimeEnvironment.getApplication() as Garnetix).fromBackground() }
        }
    }

    @Test
    fun tappingAMessageOrDialogNotificationOpensItsChat() {
        // An exception in an answer's handling would end the app on a phone.
        val crashes = mutableListOf<Throwable>()
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler { crashes += it }
        signIn()
        background()
        for ((type, dialog, message, text) in listOf(listOf("msg", 700, 7003, "Yes, Friday at 3 pm is free"), listOf("dialog_create", 701, 7011, "Your massage is confirmed"))) {
            push("message" to "about $type", "params" to """{"t":"$type","d":{"dialog":$dialog,"id":$message}}""")
            val opened = tap("about $type")
            val main = opened.get()
            host.waitUntil("the chat") { host.texts(main).contains(text) && shown(main, R.id.sendButton) != null }
            assertEquals(R.id.nav_more, bar(main).selectedItemId)
            // The dialogs list, put under the chat at once, asks for its dialogs: an answer would
            // come while the chat reads the company's message, and find the list without a view.
            host.waitUntil("the company's message read") { saw("chat /dialog/read") }
            assertEquals(emptyList<Throwable>(), crashes)
            synchronized(host.backend.log) { host.backend.log.clear() }
            opened.pause().stop()
            host.waitUntil("the app in the background") { (RuntimeEnvironment.getApplication() as Garnetix).fromBackground() }
        }
        io.reactivex.plugins.RxJavaPlugins.reset()
        // A notification of a push without params opens the main screen on its first tab (the
        // catalog, for this app's several companies).
        push("message" to "Hello")
        val main = tap("Hello").get()
        host.waitUntil("the main tab") { bar(main).selectedItemId == R.id.nav_catalog && host.texts(main).contains("Garnet Hair Studio") }
    }

    @Test
    fun chatPushesUpdateTheOpenChat() {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo() }
        val main = dialogs()
        // The user's last question, which the company has not read yet.
        val question = companyWrites(700, "Is 3 pm still free?", byUser = true)
        var row: View = views(main.window.decorView).first { it is android.widget.TextView && it.text == "Nail Bar Ruby" && it.isShown }
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        row.performClick()
        host.waitUntil("the chat") { host.texts(main).contains("Is 3 pm still free?") }
        assertEquals(main.getColor(R.color.color_chat_me_red), bubble(main, "Is 3 pm still free?"))
        // The company reads it, starts typing, writes, then takes its message back.
        synchronized(host.backend.state) { question.addProperty("seen", 1) }
        push("params" to """{"t":"msg_read","d":{"dialog":700,"msg":[${question["id"]}],"reader":100102}}""")
        host.waitUntil("the read mark") { bubble(main, "Is 3 pm still free?") == main.getColor(R.color.color_chat_me) }
        push("params" to """{"t":"writing","d":{"dialog":700,"user":100102}}""")
        host.waitUntil("the typing label") { host.texts(main).contains("Nail Bar Ruby typing…") }
        val message = companyWrites(700, "Friday 3 pm is yours")
        push("message" to "Friday 3 pm is yours", "params" to """{"t":"msg","d":{"dialog":700,"id":${message["id"]}}}""")
        host.waitUntil("the new message") { host.texts(main).contains("Friday 3 pm is yours") }
        synchronized(host.backend.state) { host.backend.state.list("messages").remove(message) }
        push("params" to """{"t":"msg_remove","d":{"dialog":700,"id":${message["id"]}}}""")
        host.waitUntil("the message gone") { !host.texts(main).contains("Friday 3 pm is yours") }
        assertTrue(notifications().isEmpty())
    }

    @Test
    fun foregroundDialogAndMessagePushesUpdateTheDialogsListOnceAndTheChatBadge() {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo() }
        val main = dialogs()
        val calls = listOf("chat /dialog/get", "chat /message/get", "chat /dialogs/unreaded")
        val before = calls.map(::asked)
        // The salon opens a dialog with the user.
        synchronized(host.backend.state) {
            host.backend.state.list("dialogs").add(host.backend.state.byId("dialogs", 700).deepCopy().apply {
                addProperty("id", 702)
                addProperty("company_id", 101)
            })
        }
        val first = companyWrites(702, "Welcome to Garnet Hair Studio")
        push("message" to "Welcome to Garnet Hair Studio", "params" to """{"t":"dialog_create","d":{"dialog":702,"id":${first["id"]}}}""")
        host.waitUntil("the new dialog") { host.listTexts(main).contains("Garnet Hair Studio") }
        val message = companyWrites(701, "See you at 6 pm")
        push("message" to "See you at 6 pm", "params" to """{"t":"msg","d":{"dialog":701,"id":${message["id"]}}}""")
        host.waitUntil("the dialog's last message") { host.listTexts(main).any { it.contains("See you at 6 pm") } }
        // Four company messages are unread now: 7003, 7011 and the two new ones.
        host.waitUntil("the chat badge") { badge(main, R.id.nav_more) == 4 }
        // Each push was handed to the list once: one row for the new dialog, one request each.
        val rows = views(main.window.decorView).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().single { it.id == R.id.rvDialogs }
        assertEquals(3, rows.adapter!!.itemCount)
        assertEquals(before.map { it + 1 }, calls.map(::asked))
    }

    @Test
    fun foregroundEntryPushesAddTheEntryToTheOpenListAndMoveACancelledOneToThePast() {
        signIn()
        val main = start()
        host.waitUntil("the tabs") { shown(main, R.id.nav_entries) != null }
        bar(main).selectedItemId = R.id.nav_entries
        fun all(fragments: List<androidx.fragment.app.Fragment>): List<androidx.fragment.app.Fragment> =
            fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        fun count(page: Class<out ru.garnetix.fragment.entry.AbsEntries>) = all(main.supportFragmentManager.fragments).filterIsInstance(page).firstOrNull()
            ?.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.future_visit_list)?.adapter?.itemCount ?: 0
        fun future() = count(FutureEntries::class.java)
        fun past() = count(ru.garnetix.fragment.entry.PastEntries::class.java)
        host.waitUntil("the coming and past entries") { future() == 2 && past() == 2 }
        // The salon books another visit for the user.
        synchronized(host.backend.state) {
            host.backend.state.list("bookings").add(host.backend.state.byId("bookings", 9002).deepCopy().apply {
                addProperty("id", 9100)
                addProperty("time", "2030-05-20 09:00:00")
                addProperty("time_to", "2030-05-20 11:00:00")
            })
        }
        push("message" to "You are booked", "params" to """{"t":"ir","r":"9100"}""")
        host.waitUntil("the new entry") { future() == 3 }
        assertTrue(saw("api-beauty /user/record"))
        // The salon cancels it: it leaves the coming entries for the past ones.
        synchronized(host.backend.state) { host.backend.state.byId("bookings", 9100).addProperty("status", 2) }
        push("message" to "Your visit is cancelled", "params" to """{"t":"dr","r":"9100"}""")
        host.waitUntil("the cancelled entry among the past ones") { past() == 3 }
        assertEquals(2, future())
    }

    @Test
    fun aForegroundEntryPushRefreshesTheTabBadges() {
        signIn()
        val main = start()
        // The badges the start asked for: the two unread company messages, no new entry.
        runBadgesJob()
        host.waitUntil("the chat badge") { badge(main, R.id.nav_more) == 2 }
        assertNull(badge(main, R.id.nav_entries))
        // The salon changes an entry: it is new to the user until seen.
        synchronized(host.backend.state) { host.backend.state.byId("bookings", 9002).addProperty("novelty", 1) }
        push("message" to "Your visit moved", "params" to """{"t":"ir","r":"9002"}""")
        runBadgesJob()
        host.waitUntil("the entries badge") { badge(main, R.id.nav_entries) == 1 }
        assertTrue(saw("api-beauty /office/beauty/badges"))
        // Seen: the entries tab tells the backend, whose next count has no new entry.
        bar(main).selectedItemId = R.id.nav_entries
        host.waitUntil("the entries seen") { saw("api-beauty /novelty/reset") && BadgesHolder.badgesData.journal == 0 }
        val seen = BadgesHolder.badgesData
        push("message" to "Your visit moved", "params" to """{"t":"ir","r":"9002"}""")
        runBadgesJob()
        host.waitUntil("the next count") { BadgesHolder.badgesData !== seen }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(badge(main, R.id.nav_entries))
    }

    @Test
    fun aForegroundBonusPushShowsASnackbarThatOpensMore() {
        // The snackbar goes after a while: the clock moves only as the test waits, not on each
        // frame the screens ask for (which can run it past the snackbar's time in one wait).
        ShadowChoreographer.setPaused(true)
        signIn()
        val main = start()
        host.waitUntil("the tabs") { shown(main, R.id.nav_more) != null }
        push("message" to "+100 bonuses", "params" to """{"t":"bn"}""")
        host.waitUntil("the snackbar") { host.texts(main).contains("+100 bonuses") }
        views(main.window.decorView).first { it is android.widget.TextView && it.text == main.getString(R.string.go_to_entry) && it.isShown }.performClick()
        host.waitUntil("the More tab") { bar(main).selectedItemId == R.id.nav_more }
        assertTrue(notifications().isEmpty())
    }

    @Test
    fun aDnsfPushReplacesTheGlobalConfigsThatTheNextStartProbes() {
        // The stored config knows only a host that is gone, and an old global config.
        PreferencesImpl.getInstance().setFile("""{"dns":["gone.invalid"],"files":[],"globalConfigs":[{"dns":["old.invalid"],"files":[]}]}""")
        push("params" to """{"t":"dnsf","dnsf":[{"dns":["${host.backend.dns()}"],"files":[]}]}""")
        assertEquals(listOf("gone.invalid", host.backend.dns()), RepositoryImpl.getInstance().file.createDnsList())
        // The next start finds the API through the pushed config.
        PreferencesImpl.getInstance().dns = "gone.invalid"
        start()
        assertEquals(host.backend.dns(), PreferencesImpl.getInstance().dns)
    }
}
