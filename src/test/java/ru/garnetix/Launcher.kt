package ru.garnetix

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.garnetix.activity.StartActivity
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the program under Robolectric, its host here (README: `mvn -B test -Dtest=Launcher`). Not a
 * test: it does the host's part and no more. It starts the backend stand-in, points the app at it
 * through the app's own stored settings, launches StartActivity, and starts each activity the app
 * asks for, as the system would. Each screen is saved as a PNG under target/screens/, and the texts
 * it shows are printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {

    @Test
    fun launch() {
        val host = AppHost()
        var activity: Activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        var screen = 1
        while (true) {
            // Give the screen time to load what it shows from the backend.
            try {
                host.waitUntil("", 3000) { false }
            } catch (ignored: AssertionError) {
            }
            show(host, activity, screen++)
            // System screens the app asked for are named; the first of the app's own is started.
            var next = shadowOf(activity).peekNextStartedActivity()
            while (next != null && next.component == null) {
                println("The app asked the system for: ${next.action}")
                shadowOf(activity).nextStartedActivity
                next = shadowOf(activity).peekNextStartedActivity()
            }
            if (next == null) break
            activity = host.followStart(activity)
        }
        host.stop()
    }

    private fun show(host: AppHost, activity: Activity, screen: Int) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$screen-${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen $screen: ${activity.javaClass.simpleName} ($file)")
        host.texts(activity).filter { it.isNotBlank() }.forEach { println("  $it") }
    }
}
