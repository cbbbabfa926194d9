package ru.garnetix

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.garnetix.migration.data.preferences.PreferencesImpl
import java.time.Duration

/**
 * The host's part in the tests: a backend stand-in for the test, the app pointed at it through its
 * own stored settings (the dns value and the DNS config the start probes), the main looper run
 * while the app waits on the network, and the activities the app asks for started as the system
 * would.
 */
class AppHost {

    val backend: Backend = Backend.start()

    init {
        // The system starts the manifest's content providers with the process; Robolectric doesn't.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "ru.garnetix.firebaseinitprovider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "ru.garnetix.androidx-startup")
        PreferencesImpl.getInstance().dns = backend.dns()
        PreferencesImpl.getInstance().setFile("""{"dns":["${backend.dns()}"],"files":[]}""")
        // Snackbars queue in one object for the whole run, where an earlier test's snackbar, shown
        // on a screen now gone, would hold back this test's: a new process starts with none.
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager").apply { isAccessible = true }.set(null, null)
    }

    fun stop() = backend.stop()

    /** Runs the main looper (and its clock) until the condition holds. */
    fun waitUntil(what: String, timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what; backend saw ${backend.log}")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Starts the app's activity the given one asked for, once it has asked. Requests for system
     * screens (no component: permissions, share sheets, ...) are passed over.
     */
    fun followStart(from: Activity): Activity {
        var intent: android.content.Intent? = null
        waitUntil("an activity start from ${from.javaClass.simpleName}") {
            intent = shadowOf(from).nextStartedActivity
            intent != null && intent!!.component != null
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent!!.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The texts shown by every row of the screen's longest list, scrolled through row by row. */
    fun listTexts(activity: Activity): List<String> {
        val list = views(activity.window.decorView).filterIsInstance<RecyclerView>()
            .maxByOrNull { it.adapter?.itemCount ?: 0 } ?: return emptyList()
        val texts = LinkedHashSet<String>()
        for (position in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            list.layoutManager?.findViewByPosition(position)?.let { texts.addAll(texts(it)) }
        }
        return texts.toList()
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The texts of the visible text views of the screen. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
