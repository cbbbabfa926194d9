/*
 * Drives the app from StartActivity into the main activity, waits for its NavigationFragment and
 * swaps the dashboard into it, then reads the dashboard's widgets through their RecyclerView and
 * checks the backend log. Each test calls dashboard() first. widgetTexts scrolls to every adapter
 * position and idles the main looper so each row is laid out before its visible texts are
 * collected. waitForWidgets repeats that until the wanted texts appear. The single AppHost field
 * serves both helpers and is stopped after every test.
 */
package ru.garnetix

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.activity.StartActivity
import ru.garnetix.fragment.wrapper.DashboardWrapper
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.City
import ru.garnetix.migration.module.navigation.NavigationFragment

/**
 * The dashboard, the main tab of a build that is not a brand build: shown in the main screen's
 * navigation as NavigationFragment does for USUAL_APP, filled from home/info of the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own AppHost.
     */
    private val host = AppHost()

    /**
     * Runs after each test, failing or not, so the host is stopped before the next test builds its
     * own.
     */
    @After
    fun tearDown() = host.stop()

    private fun dashboard(): GarnetixActivity {
        // The city the user chose: Moscow.
        RepositoryImpl.getInstance().city = City(1, "Moscow")
        // setup() takes StartActivity through create, start and resume; the cast fails with
        // ClassCastException if the start leads to any other activity.
        val main = host.followStart(Robolectric.buildActivity(StartActivity::class.java).setup().get()) as GarnetixActivity
        // first() below throws if no NavigationFragment is attached yet, so this waits for one.
        host.waitUntil("the navigation") { main.supportFragmentManager.fragments.any { it is NavigationFragment } }
        (main.supportFragmentManager.fragments.first { it is NavigationFragment } as NavigationFragment)
            .replaceFragmentWithoutStack(DashboardWrapper.newInstance())
        return main
    }

    /**
     * Depth first, the view before its children; a view that is not a group gives a one-element
     * list.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The texts of every widget of the dashboard, scrolled through one by one. */
    private fun widgetTexts(main: GarnetixActivity): List<String> {
        // Without the list this returns an empty list, so a polling caller using containsAll
        // simply tries again.
        val list = main.findViewById<RecyclerView>(R.id.widgets) ?: return emptyList()
        // Keeps first-seen order and stores a text shown in several rows only once.
        val texts = LinkedHashSet<String>()
        for (position in 0 until (list.adapter?.itemCount ?: 0)) {
            // RecyclerView only lays out rows near the viewport; scrolling and idling lets the
            // layout pass run, so findViewByPosition can find the row.
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            // A position that still has no view is skipped, not failed.
            list.layoutManager?.findViewByPosition(position)?.let { row ->
                views(row).filter { it is TextView && it.visibility == View.VISIBLE }.forEach { texts.add((it as TextView).text.toString()) }
            }
        }
        return texts.toList()
    }

    private fun waitForWidgets(main: GarnetixActivity, vararg shown: String) = try {
        host.waitUntil("the widgets") { widgetTexts(main).containsAll(shown.toList()) }
    } catch (e: AssertionError) {
        // Lists the collected widget texts, each child's class and height paired with the
        // adapter's item count, then every text on the screen.
        throw AssertionError("${e.message}; widgets show ${widgetTexts(main)} in ${main.findViewById<RecyclerView>(R.id.widgets)?.let { l -> (0 until l.childCount).map { l.getChildAt(it).javaClass.simpleName + "/" + l.getChildAt(it).height } to l.adapter?.itemCount }}; screen shows ${host.texts(main)}")
    }

    @Test
    fun theDashboardFillsItsWidgetsAndACompanyClickOpensTheCompany() {
        val main = dashboard()
        waitForWidgets(main, "Hair", "Garnet Hair Studio", "Autumn colour -30%")
        assertTrue(host.backend.log.any { it.startsWith("api-beauty /home/info") })
        val list = main.findViewById<RecyclerView>(R.id.widgets)
        // Same scroll-and-idle walk as widgetTexts, stopping at the first position whose shown
        // TextView reads the company name; first() throws if no row has it.
        val name = (0 until list.adapter!!.itemCount).asSequence().mapNotNull { position ->
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            list.layoutManager?.findViewByPosition(position)?.let { views(it) }?.filterIsInstance<TextView>()
                ?.firstOrNull { it.isShown && it.text.toString() == "Garnet Hair Studio" }
        }.first()
        var row: View = name
        // The name itself may not be clickable, so this climbs the parents to the nearest
        // clickable view.
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        // The company page is recognised only by its info request in the backend log.
        host.waitUntil("the company page") { host.backend.log.contains("api-beauty /v1/company/info") }
    }

    @Test
    fun theWidgetsHoldOnlyTheCompaniesOfTheCity() {
        val main = dashboard()
        waitForWidgets(main, "Garnet Hair Studio")
        // Riga Beauty Loft is in another city.
        assertFalse(widgetTexts(main).contains("Riga Beauty Loft"))
        // Exactly one home/info request, so the city's widgets come from a single load.
        assertEquals(1, host.backend.log.count { it.startsWith("api-beauty /home/info") })
    }
}
