package ru.garnetix

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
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
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.activity.StartActivity
import ru.garnetix.firebase.FCMService
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.entity.retrofit.response.UserResponse
import ru.garnetix.preferences.Preferences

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

    private fun saw(call: String) = synchronized(host.backend.log) { host.backend.log.any { it.trimEnd('/') == call } }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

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
        val splash = Robolectric.buildActivity(StartActivity::class.java).setup()
        val main = Robolectric.buildActivity(GarnetixActivity::class.java, host.nextStart(splash.get()))
        splash.pause().stop()
        main.setup().pause().stop()
        host.waitUntil("the app in the background") { (RuntimeEnvironment.getApplication() as Garnetix).fromBackground() }
        push("message" to "-20% on nails", "params" to """{"t":"shares","id":"1"}""")
        val shown = notifications().single()
        assertEquals("-20% on nails", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // Tapping it opens the main screen with the push's params.
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(GarnetixActivity::class.java.name, tap.component!!.className)
        assertEquals("""{"t":"shares","id":"1"}""", tap.getStringExtra("extra"))
        Robolectric.buildActivity(GarnetixActivity::class.java, tap).setup()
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
}
