package ru.garnetix

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.activity.StartActivity
import ru.garnetix.factory.CompanyWidgetFactory
import ru.garnetix.migration.entity.company.CompanyInfo

/**
 * The company page: from the catalog of the program's start to a company's page, whose widgets
 * come from v1/company/info on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CompanyTest {

    private val host = AppHost()
    private val company = Opener(host)

    @After
    fun tearDown() = host.stop()

    @Test
    fun aCompanyOfTheCatalogOpensWithItsWidgets() {
        val main = company.open("Garnet Hair Studio")
        host.waitUntil("the company's services") { host.texts(main).contains("Women's haircut") || host.listTexts(main).contains("Women's haircut") }
        assertTrue(host.backend.log.contains("api-beauty /v1/company/info"))
        val shown = host.texts(main) + host.listTexts(main)
        assertTrue(shown.toString(), shown.containsAll(listOf("Garnet Hair Studio", "Women's haircut", "Irina Volkova")))
    }

    @Test
    fun aServiceOfThePageOpensItsDescriptionWithTheWorkersWhoDoIt() {
        val main = company.open("Garnet Hair Studio")
        host.waitUntil("the company's services") { host.texts(main).contains("Hair colouring") }
        clickText(main, "Hair colouring")
        host.waitUntil("the service description") { host.texts(main).contains("One-tone colouring with care after.") }
        assertTrue(host.backend.log.contains("api-beauty /v1/service/info"))
        val shown = host.texts(main) + host.listTexts(main)
        assertTrue(shown.toString(), shown.containsAll(listOf("Irina Volkova", "Pavel Orlov")))
    }

    @Test
    fun aWorkerOfThePageOpensWithTheirServicesAndDescription() {
        val main = company.open("Garnet Hair Studio")
        host.waitUntil("the company's workers") { host.texts(main).contains("Pavel Orlov") }
        clickText(main, "Pavel Orlov")
        host.waitUntil("the worker's page") { host.backend.log.contains("api-beauty /company/master/602") && host.texts(main).contains("Hair colouring") }
        val shown = host.texts(main)
        assertTrue(shown.toString(), shown.containsAll(listOf("Pavel Orlov", "Colourist", "Colour specialist.", "Hair colouring")))
        assertTrue(shown.toString(), !shown.contains("Women's haircut"))
    }

    @Test
    fun onlySectionsWithDataGetAWidgetAndReviewsComeLast() {
        val context = RuntimeEnvironment.getApplication()
        val empty = Gson().fromJson("""{"id":1,"name":"A"}""", CompanyInfo::class.java)
        assertEquals(listOf("ReviewsWidget"), CompanyWidgetFactory(ArrayList()).createWidgets(empty, context).map { it.getTag() })
        val full = Gson().fromJson("""{"id":1,"description":"D","services":{"list":[{"id":5,"name":"Cut"}],"total":3},
            "masters":{"list":[],"total":0},"examples":{"list":[{"id":9}],"total":1}}""", CompanyInfo::class.java)
        val widgets = CompanyWidgetFactory(ArrayList()).createWidgets(full, context)
        assertEquals(listOf("DescriptionWidget", "ServicesWidget", "ExamplesWidget", "ReviewsWidget"), widgets.map { it.getTag() })
        assertEquals(3, widgets[1].count)
    }

    /** From the program's start to the catalog, then a tap on the company's row. */
    class Opener(private val host: AppHost) {
        fun open(name: String): Activity {
            val splash = Robolectric.buildActivity(StartActivity::class.java).setup().get()
            val main = host.followStart(splash) as GarnetixActivity
            host.waitUntil("the catalog") { host.texts(main).contains(name) }
            clickText(main, name)
            host.waitUntil("the company page") { host.backend.log.contains("api-beauty /v1/company/info") }
            return main
        }
    }

    companion object {
        /** Taps the nearest clickable view around the text, as a finger on that text would. */
        fun clickText(activity: Activity, text: String) {
            var view: View? = find(activity.window.decorView, text) ?: throw AssertionError("No \"$text\" on screen")
            while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
            requireNotNull(view) { "Nothing clickable around \"$text\"" }.performClick()
        }

        private fun find(view: View, text: String): View? = when {
            view.visibility != View.VISIBLE -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
            else -> null
        }
    }
}
