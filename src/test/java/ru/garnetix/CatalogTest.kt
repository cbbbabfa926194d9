package ru.garnetix

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.activity.StartActivity
import ru.garnetix.migration.module.navigation.catalog.CatalogFragment
import ru.garnetix.migration.module.navigation.catalog.filter.FilterFragment
import ru.garnetix.migration.module.navigation.catalog.filter.multi.SelectItemsFragment
import ru.garnetix.migration.module.navigation.catalog.filter.single.SingleItemDialog
import ru.garnetix.migration.module.navigation.catalog.map.MapCatalogFragment
import ru.garnetix.migration.module.navigation.catalog.map.cluster.ClusterDialog

/**
 * The catalog tab from the program's start, against the backend stand-in: searching by text, the
 * next pages on scroll, the filters, and the map with its clusters.
 */
@RunWith(RobolectricTestRunner::class)
class CatalogTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.stop()

    private fun start(): GarnetixActivity {
        val splash = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val main = host.followStart(splash) as GarnetixActivity
        host.waitUntil("the catalog") { host.texts(main).contains("Garnet Hair Studio") }
        return main
    }

    private fun <T : Fragment> find(manager: FragmentManager, type: Class<T>): T? =
        manager.fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else find(it.childFragmentManager, type) }

    private fun catalogRequests() = host.backend.log.count { it.startsWith("api-beauty /v2/company/list") }

    @Test
    fun searchNarrowsTheCatalogAndClearingShowsAllAgain() {
        val main = start()
        val catalog = find(main.supportFragmentManager, CatalogFragment::class.java)!!
        val search = catalog.requireView().findViewById<EditText>(R.id.etCatalogSearch)!!
        search.setText("nail")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        host.waitUntil("the search result") { !host.listTexts(main).contains("Garnet Hair Studio") && host.listTexts(main).contains("Nail Bar Ruby") }
        assertFalse(host.listTexts(main).contains("Calm Massage Rooms"))

        catalog.requireView().findViewById<View>(R.id.btnClose)!!.performClick()
        host.waitUntil("the whole catalog") { host.listTexts(main).containsAll(listOf("Garnet Hair Studio", "Calm Massage Rooms")) }
        assertEquals("", search.text.toString())
    }

    @Test
    fun scrollingLoadsTheNextPagesUntilAShortPage() {
        val companies = host.backend.state.list("companies")
        val template = companies[2].asJsonObject
        for (i in 1..51) companies.add(template.deepCopy().apply { addProperty("id", 1000 + i); addProperty("name", "Studio $i") })
        val main = start()
        val names = listOf("Garnet Hair Studio", "Nail Bar Ruby", "Riga Beauty Loft") + (1..51).map { "Studio $it" }
        host.waitUntil("every page", 30000) { host.listTexts(main).containsAll(names) }
        // The last page was short: further scrolling asks for nothing more.
        val requests = catalogRequests()
        repeat(3) { host.listTexts(main) }
        val pause = System.currentTimeMillis() + 1000
        host.waitUntil("a pause") { System.currentTimeMillis() > pause }
        assertEquals(requests, catalogRequests())
        assertTrue(requests > 1)
    }

    /** Waits for the fragment of the type to be resumed with its view, and returns it. */
    private fun <T : Fragment> shown(main: GarnetixActivity, type: Class<T>): T {
        var found: T? = null
        host.waitUntil(type.simpleName) { found = find(main.supportFragmentManager, type); found?.isResumed == true && found?.view != null }
        return found!!
    }

    /** Clicks the row of a list that shows the text. */
    private fun clickRow(list: RecyclerView, text: String) {
        host.waitUntil("the row $text") {
            (0 until list.childCount).any { (list.getChildAt(it).findViewById<TextView>(R.id.tvName)?.text ?: "") == text }
        }
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvName)?.text == text }.performClick()
    }

    @Test
    fun filtersPickedAndAppliedNarrowTheCatalog() {
        val main = start()
        find(main.supportFragmentManager, CatalogFragment::class.java)!!.requireView().findViewById<View>(R.id.btnFilter)!!.performClick()
        var filter = shown(main, FilterFragment::class.java)
        host.waitUntil("the city's filter values") { filter.viewModel.filter?.loaded == true }
        assertTrue(host.backend.log.any { it.startsWith("api-beauty /v2/city/data") })

        // A single value: the executor type, from the bottom dialog.
        filter.requireView().findViewById<View>(R.id.btnType)!!.performClick()
        var dialog: SingleItemDialog? = null
        host.waitUntil("the type dialog") { dialog = filter.childFragmentManager.fragments.filterIsInstance<SingleItemDialog>().firstOrNull(); dialog?.view != null }
        clickRow(dialog!!.requireView().findViewById<RecyclerView>(R.id.rvItems)!!, "Salons only")
        host.waitUntil("the picked type") { filter.requireView().findViewById<TextView>(R.id.tvType)!!.text == "Salons only" }

        // Several values: the categories, from their own screen.
        filter.requireView().findViewById<View>(R.id.btnCategories)!!.performClick()
        val items = shown(main, SelectItemsFragment::class.java)
        clickRow(items.requireView().findViewById<RecyclerView>(R.id.items)!!, "Massage")
        clickRow(items.requireView().findViewById<RecyclerView>(R.id.items)!!, "Nails")
        items.requireView().findViewById<View>(R.id.btnFilter)!!.performClick()
        filter = shown(main, FilterFragment::class.java)
        host.waitUntil("the picked categories") { filter.requireView().findViewById<TextView>(R.id.tvCategories)!!.text == "2" }

        filter.requireView().findViewById<View>(R.id.btnFilter)!!.performClick()
        shown(main, CatalogFragment::class.java)
        host.waitUntil("the narrowed catalog") { host.listTexts(main).containsAll(listOf("Calm Massage Rooms", "Nail Bar Ruby")) && !host.listTexts(main).contains("Garnet Hair Studio") }
    }

    @Suppress("UNCHECKED_CAST")
    private fun markers(map: GoogleMap): List<Marker> =
        GoogleMap::class.java.getDeclaredMethod("getMarkers").apply { isAccessible = true }.invoke(map) as List<Marker>

    /** Taps the map view where the marker is drawn. */
    private fun tap(view: MapView, map: GoogleMap, marker: Marker) {
        val point = map.projection.toScreenLocation(marker.position)
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.x.toFloat(), point.y.toFloat(), 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, point.x.toFloat(), point.y.toFloat(), 0))
    }

    @Test
    fun theMapShowsTheRegionsCompaniesAndAClusterTapOpensItsList() {
        val companies = host.backend.state.list("companies")
        val template = companies[1].asJsonObject
        val spot = LatLng(55.7560, 37.6120)
        for (i in 1..4) companies.add(template.deepCopy().apply {
            addProperty("id", 2000 + i); addProperty("name", "Spot $i"); addProperty("lat", spot.latitude.toString()); addProperty("lng", spot.longitude.toString())
        })
        val main = start()
        find(main.supportFragmentManager, CatalogFragment::class.java)!!.onMenuItemClick(RoboMenuItem(R.id.map))
        val screen = shown(main, MapCatalogFragment::class.java)
        val view = screen.requireView().findViewById<MapView>(R.id.vMap)!!
        var map: GoogleMap? = null
        view.getMapAsync { map = it }
        host.waitUntil("the map") { map != null }

        // The user moves the map to the spot: the region's companies come as points, the four at
        // the spot as one cluster and the others as markers of their own.
        map!!.moveCamera(CameraUpdateFactory.newLatLng(spot))
        host.waitUntil("the region's markers") { markers(map!!).size >= 3 }
        assertTrue(host.backend.log.contains("main /catalog/map"))
        assertTrue(markers(map!!).none { it.position.latitude > 56.0 })

        // Each tap on the cluster zooms in; past zoom 15 the tap lists the cluster's companies.
        var dialog: ClusterDialog? = null
        for (i in 1..5) {
            if (dialog != null) break
            val cluster = markers(map!!).minByOrNull { Math.abs(it.position.latitude - spot.latitude) + Math.abs(it.position.longitude - spot.longitude) }!!
            tap(view, map!!, cluster)
            val pause = System.currentTimeMillis() + 1500
            host.waitUntil("the cluster tap") { dialog = screen.childFragmentManager.fragments.filterIsInstance<ClusterDialog>().firstOrNull(); dialog != null || System.currentTimeMillis() > pause }
        }
        assertTrue(dialog != null)
        assertTrue(host.backend.log.contains("main /catalog/by_id"))
    }
}
