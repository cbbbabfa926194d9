package ru.garnetix

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.activity.StartActivity
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.data.preferences.PreferencesImpl

/**
 * The program's start: the splash probes the stored host on the backend stand-in, saves the
 * country list and opens the main screen, which shows the catalog of the companies (or the only
 * company's page).
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.stop()

    private fun start(): GarnetixActivity {
        val splash = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        return host.followStart(splash) as GarnetixActivity
    }

    @Test
    fun startProbesTheHostAndShowsTheCatalog() {
        val main = start()
        assertTrue(host.backend.log.contains("main /country/list"))
        assertEquals(listOf("RU", "LV", "US"), RepositoryImpl.getInstance().mobileCodes.map { it.iso })
        host.waitUntil("the catalog") { host.listTexts(main).containsAll(listOf("Garnet Hair Studio", "Nail Bar Ruby", "Calm Massage Rooms", "Riga Beauty Loft")) }
        // Every tab shows its word, not only the selected one.
        assertTrue(host.texts(main).containsAll(listOf("Catalog", "Discounts", "Visits", "More")))
    }

    @Test
    fun aDeadHostSendsTheProbeToTheNextHostThenToTheConfigFiles() {
        val dead = "localhost:1"
        PreferencesImpl.getInstance().dns = dead
        PreferencesImpl.getInstance().setFile("""{"dns":["$dead"],"files":["https://${host.backend.dns()}/api/config/dns.json"]}""")
        start()
        assertTrue(host.backend.log.contains("main /config/dns.json"))
        assertEquals(host.backend.dns(), PreferencesImpl.getInstance().dns)
    }

    @Test
    fun withOneCompanyTheMainTabIsThatCompany() {
        val companies = host.backend.state.list("companies")
        while (companies.size() > 1) companies.remove(1)
        val main = start()
        host.waitUntil("the company page") { host.backend.log.contains("api-beauty /v1/company/info") && host.texts(main).contains("Garnet Hair Studio") }
        // Only the company's tab: no catalog.
        assertTrue(host.texts(main).contains("Home"))
        assertFalse(host.texts(main).contains("Catalog"))
    }
}
