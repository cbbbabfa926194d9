/*
 * Drives the catalog tab end to end under Robolectric. Each test starts the app from its splash
 * screen through a shared AppHost, taps views and waits on conditions, then checks the screen, the
 * backend's request log and the backend's stored data. Tests that need extra companies add them to
 * host.backend.state before start(), so the first catalog request already returns them. The
 * helpers build on each other: start reaches the catalog, find and shown locate fragments in
 * nested managers, openFilter and openMap reach the two sub-screens, and markers and tap work
 * inside the map. Almost every check goes through host.waitUntil, because loads and fragment
 * transactions finish asynchronously.
 */
package ru.garnetix

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.State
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.activity.StartActivity
import ru.garnetix.dialog.AuthenticationDialog
import ru.garnetix.fragment.CompanyFragmentV2
import ru.garnetix.fragment.CreateAppointmentDialog
import ru.garnetix.fragment.MapFragment
import ru.garnetix.fragment.wrapper.ChatWrapper
import ru.garnetix.fragment.wrapper.MapWrapper
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.entity.retrofit.response.UserResponse
import ru.garnetix.migration.module.navigation.catalog.CatalogFragment
import ru.garnetix.migration.module.navigation.catalog.filter.FilterFragment
import ru.garnetix.migration.module.navigation.catalog.filter.multi.SelectItemsFragment
import ru.garnetix.migration.module.navigation.catalog.filter.single.SingleItemDialog
import ru.garnetix.migration.module.navigation.catalog.map.MapCatalogFragment
import ru.garnetix.migration.module.navigation.catalog.map.cluster.ClusterDialog
import ru.garnetix.migration.module.navigation.catalog.map.container.CompanyBottomDialog
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.preferences.Preferences

/**
 * The catalog tab from the program's start, against the backend stand-in: searching by text, the
 * next pages on scroll, the filters, and the map with its clusters.
 */
@RunWith(RobolectricTestRunner::class)
class CatalogTest {

    /**
     * JUnit 4 creates a new test-class instance for each test method, so each test gets its own
     * AppHost object.
     */
    private val host = AppHost()

    @After
    fun tearDown() = host.stop()

    /**
     * Signing in means storing the user in Preferences before the splash activity is built, so the
     * app finds a stored user from its first screen.
     */
    private fun start(signedIn: Boolean = false): GarnetixActivity {
        if (signedIn) {
            // The seeded user as the auth server shows it, stored the app's way.
            val user = Backend.GSON.toJson(State.publicUser(host.backend.state.byId("users", 1)))
            // The public user JSON is placed under data, next to an empty error object, and parsed
            // with the Gson instance RetrofitManager holds, so the stored UserResponse is built by
            // the app's own parser.
            Preferences.getInstance().setUserResponse(RetrofitManager.getInstance().gson.fromJson("""{"error":{},"data":$user}""", UserResponse::class.java))
        }
        // setup() takes the splash through create, start and resume. followStart returns the
        // activity the splash goes on to open, and the cast assumes that activity is
        // GarnetixActivity.
        val splash = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val main = host.followStart(splash) as GarnetixActivity
        // A seeded company name anywhere on screen means the first catalog page has arrived. Every
        // test relies on this before it touches the catalog.
        host.waitUntil("the catalog") { host.texts(main).contains("Garnet Hair Studio") }
        return main
    }

    /**
     * Depth first: each fragment of a manager is checked in order and, if it is not of the type,
     * its child manager is searched before the next sibling. Returns null when nothing matches at
     * any depth.
     */
    private fun <T : Fragment> find(manager: FragmentManager, type: Class<T>): T? =
        manager.fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else find(it.childFragmentManager, type) }

    /**
     * A prefix match, so a catalog list request counts whatever follows the path in its log entry.
     */
    private fun catalogRequests() = host.backend.log.count { it.startsWith("api-beauty /v2/company/list") }

    @Test
    fun searchNarrowsTheCatalogAndClearingShowsAllAgain() {
        val main = start()
        val catalog = find(main.supportFragmentManager, CatalogFragment::class.java)!!
        // The trailing !! fails at once if the layout has no search field.
        val search = catalog.requireView().findViewById<EditText>(R.id.etCatalogSearch)!!
        // isShown is true only when the field and all its ancestors are visible, so a field that
        // is merely inflated fails here.
        assertTrue(search.isShown)
        search.setText("nail")
        // Plays the keyboard's search key, the editor action the catalog reacts to after the text
        // is set.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The unfiltered list already contains Nail Bar Ruby, so the wait also requires Garnet
        // Hair Studio to be gone. Otherwise the stale full list would pass.
        host.waitUntil("the search result") { !host.listTexts(main).contains("Garnet Hair Studio") && host.listTexts(main).contains("Nail Bar Ruby") }
        assertFalse(host.listTexts(main).contains("Calm Massage Rooms"))

        val close = catalog.requireView().findViewById<View>(R.id.btnClose)!!
        // width > 0 checks that the button was laid out with a size, not only marked visible.
        assertTrue(close.isShown && close.width > 0)
        close.performClick()
        host.waitUntil("the whole catalog") { host.listTexts(main).containsAll(listOf("Garnet Hair Studio", "Calm Massage Rooms")) }
        // Clearing must also empty the field, not just reload the list.
        assertEquals("", search.text.toString())
    }

    @Test
    fun scrollingLoadsTheNextPagesUntilAShortPage() {
        // companies is the backend's own list, so the rows added below are served to every later
        // catalog request.
        val companies = host.backend.state.list("companies")
        val template = companies[2].asJsonObject
        // 51 deep copies of the third seeded company, with ids 1001 to 1051 and names Studio 1 to
        // Studio 51. That is enough for the test to expect more than one catalog request.
        for (i in 1..51) companies.add(template.deepCopy().apply { addProperty("id", 1000 + i); addProperty("name", "Studio $i") })
        // Asked for the location before: on a phone the answer takes the user a while, but under the host
        // it comes at once and its reload would race the first page.
        RepositoryImpl.getInstance().setAskForLocation(true)
        val main = start()
        // The three seeded names plus Studio 1 to Studio 51. All of them must appear before paging
        // counts as finished.
        val names = listOf("Garnet Hair Studio", "Nail Bar Ruby", "Riga Beauty Loft") + (1..51).map { "Studio $it" }
        // 30000 is passed as this wait's limit because the pages load one after another.
        host.waitUntil("every page", 30000) { host.listTexts(main).containsAll(names) }
        // The last page was short: further scrolling asks for nothing more.
        val requests = catalogRequests()
        // Each of the three listTexts calls stands for the further scrolling the comment above
        // describes.
        repeat(3) { host.listTexts(main) }
        // The one-second pause runs through waitUntil, like every other wait, so any late page
        // request has time to reach the log before the counts are compared.
        val pause = System.currentTimeMillis() + 1000
        host.waitUntil("a pause") { System.currentTimeMillis() > pause }
        assertEquals(requests, catalogRequests())
        // More than one request proves paging happened, so the equal count above cannot come from
        // a list that never paged.
        assertTrue(requests > 1)
    }

    /** Waits for the fragment of the type to be resumed with its view, and returns it. */
    private fun <T : Fragment> shown(main: GarnetixActivity, type: Class<T>): T {
        var found: T? = null
        // Both a resumed state and a view are required, because a fragment can sit in a manager
        // before it is resumed or after its view is gone. found is a captured var, so the last
        // match outlives the lambda.
        host.waitUntil(type.simpleName) { found = find(main.supportFragmentManager, type); found?.isResumed == true && found?.view != null }
        return found!!
    }

    /** Clicks the row of a list that shows the text. */
    private fun clickRow(list: RecyclerView, text: String) {
        // Only rows currently attached as children are checked, so the wanted row must already be
        // on screen. Rows without tvName compare as an empty string.
        host.waitUntil("the row $text") {
            (0 until list.childCount).any { (list.getChildAt(it).findViewById<TextView>(R.id.tvName)?.text ?: "") == text }
        }
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvName)?.text == text }.performClick()
    }

    @Test
    fun filtersPickedAndAppliedNarrowTheCatalog() {
        val main = start()
        var filter = openFilter(main)
        // Opening the filter must have asked the city data endpoint.
        assertTrue(host.backend.log.any { it.startsWith("api-beauty /v2/city/data") })

        // A single value: the executor type, from the bottom dialog.
        filter.requireView().findViewById<View>(R.id.btnType)!!.performClick()
        var dialog: SingleItemDialog? = null
        // The type dialog belongs to the filter's child manager, so it is looked up there, not
        // through the activity.
        host.waitUntil("the type dialog") { dialog = filter.childFragmentManager.fragments.filterIsInstance<SingleItemDialog>().firstOrNull(); dialog?.view != null }
        clickRow(dialog!!.requireView().findViewById<RecyclerView>(R.id.rvItems)!!, "Salons only")
        // The picked value must show on the filter screen before the next step.
        host.waitUntil("the picked type") { filter.requireView().findViewById<TextView>(R.id.tvType)!!.text == "Salons only" }

        // Several values: the categories, from their own screen.
        filter.requireView().findViewById<View>(R.id.btnCategories)!!.performClick()
        // The categories screen replaces the filter, so shown finds it from the activity's
        // manager.
        val items = shown(main, SelectItemsFragment::class.java)
        clickRow(items.requireView().findViewById<RecyclerView>(R.id.items)!!, "Massage")
        clickRow(items.requireView().findViewById<RecyclerView>(R.id.items)!!, "Nails")
        // Confirms the picks and returns to the filter screen.
        items.requireView().findViewById<View>(R.id.btnFilter)!!.performClick()
        // filter is reassigned so the later steps use whichever FilterFragment is resumed now.
        filter = shown(main, FilterFragment::class.java)
        // tvCategories shows how many categories were picked: two picks give "2", one gives "1"
        // and none gives "All".
        host.waitUntil("the picked categories") { filter.requireView().findViewById<TextView>(R.id.tvCategories)!!.text == "2" }

        // Applies the filter and returns to the catalog.
        filter.requireView().findViewById<View>(R.id.btnFilter)!!.performClick()
        shown(main, CatalogFragment::class.java)
        host.waitUntil("the narrowed catalog") { host.listTexts(main).containsAll(listOf("Calm Massage Rooms", "Nail Bar Ruby")) && !host.listTexts(main).contains("Garnet Hair Studio") }
        // Riga Beauty Loft does nails too, but it is not a salon.
        assertFalse(host.listTexts(main).contains("Riga Beauty Loft"))
    }

    /**
     * The markers are read through GoogleMap's declared getMarkers method, opened by reflection.
     * The unchecked cast assumes it returns a List of Marker.
     */
    @Suppress("UNCHECKED_CAST")
    private fun markers(map: GoogleMap): List<Marker> =
        GoogleMap::class.java.getDeclaredMethod("getMarkers").apply { isAccessible = true }.invoke(map) as List<Marker>

    /** Taps the map view where the marker is drawn. */
    private fun tap(view: MapView, map: GoogleMap, marker: Marker) {
        // Converts the marker's LatLng to its pixel position inside the map view.
        val point = map.projection.toScreenLocation(marker.position)
        // Down and up at the same point share one downTime and are 50 ms apart. That is far too
        // short for a long press, so they form a single tap.
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.x.toFloat(), point.y.toFloat(), 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, point.x.toFloat(), point.y.toFloat(), 0))
    }

    @Test
    fun theMapShowsTheRegionsCompaniesAndAClusterTapOpensItsList() {
        // The second seeded company is the template here.
        val companies = host.backend.state.list("companies")
        val template = companies[1].asJsonObject
        val spot = LatLng(55.7560, 37.6120)
        // Four copies with ids 2001 to 2004, all at the spot, so the map groups them into one
        // cluster. Their coordinates are written as strings.
        for (i in 1..4) companies.add(template.deepCopy().apply {
            addProperty("id", 2000 + i); addProperty("name", "Spot $i"); addProperty("lat", spot.latitude.toString()); addProperty("lng", spot.longitude.toString())
        })
        val main = start()
        // Opens the map the way the catalog's menu does: onMenuItemClick with a RoboMenuItem that
        // carries the map id.
        find(main.supportFragmentManager, CatalogFragment::class.java)!!.onMenuItemClick(RoboMenuItem(R.id.map))
        val screen = shown(main, MapCatalogFragment::class.java)
        val view = screen.requireView().findViewById<MapView>(R.id.vMap)!!
        var map: GoogleMap? = null
        // getMapAsync reports the map through a callback, so the test waits until it arrives.
        view.getMapAsync { map = it }
        host.waitUntil("the map") { map != null }

        // The user moves the map to the spot: the region's companies come as points, the four at
        // the spot as one cluster and the others as markers of their own.
        map!!.moveCamera(CameraUpdateFactory.newLatLng(spot))
        // At least three points are needed: the cluster plus at least two single markers from the
        // region.
        host.waitUntil("the region's markers") { markers(map!!).size >= 3 }
        assertTrue(host.backend.log.contains("main /catalog/map"))
        // The region around the spot must not include any point north of latitude 56.
        assertTrue(markers(map!!).none { it.position.latitude > 56.0 })

        // Each tap on the cluster zooms in; past zoom 15 the tap lists the cluster's companies.
        var dialog: ClusterDialog? = null
        // Up to five taps. The loop stops as soon as a tap has opened the dialog.
        for (i in 1..5) {
            if (dialog != null) break
            // The marker closest to the spot, by summed latitude and longitude difference, counts
            // as the cluster. It is looked up again each round because zooming can redraw the
            // markers.
            val cluster = markers(map!!).minByOrNull { Math.abs(it.position.latitude - spot.latitude) + Math.abs(it.position.longitude - spot.longitude) }!!
            tap(view, map!!, cluster)
            val pause = System.currentTimeMillis() + 1500
            // Each tap waits at most 1.5 s for the dialog. If it does not appear, the loop taps
            // again at the new zoom.
            host.waitUntil("the cluster tap") { dialog = screen.childFragmentManager.fragments.filterIsInstance<ClusterDialog>().firstOrNull(); dialog != null || System.currentTimeMillis() > pause }
        }
        assertTrue(dialog != null)
        // The cluster's list must come with a request to the by_id endpoint.
        assertTrue(host.backend.log.contains("main /catalog/by_id"))
    }

    /** From the catalog to the filter screen, once its values have come. */
    private fun openFilter(main: GarnetixActivity): FilterFragment {
        val button = shown(main, CatalogFragment::class.java).requireView().findViewById<View>(R.id.btnFilter)!!
        assertTrue(button.isShown)
        button.performClick()
        val filter = shown(main, FilterFragment::class.java)
        // filter.loaded is read from the fragment's view model. It becomes true only when the
        // city's values have arrived, and the tests read the filter rows only after that.
        host.waitUntil("the city's filter values") { filter.viewModel.filter?.loaded == true }
        return filter
    }

    @Test
    fun resettingTheFiltersShowsTheWholeCatalogAgain() {
        val main = start()
        openFilter(main).requireView().findViewById<View>(R.id.btnCategories)!!.performClick()
        val items = shown(main, SelectItemsFragment::class.java)
        clickRow(items.requireView().findViewById<RecyclerView>(R.id.items)!!, "Massage")
        items.requireView().findViewById<View>(R.id.btnFilter)!!.performClick()
        shown(main, FilterFragment::class.java).requireView().findViewById<View>(R.id.btnFilter)!!.performClick()
        shown(main, CatalogFragment::class.java)
        host.waitUntil("the narrowed catalog") { host.listTexts(main).contains("Calm Massage Rooms") && !host.listTexts(main).contains("Garnet Hair Studio") }

        // The reset drops every picked value; applied, the catalog is whole again.
        val filter = openFilter(main)
        // One category was picked earlier, so the reopened filter still showing "1" proves the
        // choice was kept.
        assertEquals("1", filter.requireView().findViewById<TextView>(R.id.tvCategories)!!.text.toString())
        filter.requireView().findViewById<View>(R.id.btnClear)!!.performClick()
        host.waitUntil("the cleared categories") { filter.requireView().findViewById<TextView>(R.id.tvCategories)!!.text == "All" }
        filter.requireView().findViewById<View>(R.id.btnFilter)!!.performClick()
        shown(main, CatalogFragment::class.java)
        host.waitUntil("the whole catalog") { host.listTexts(main).containsAll(listOf("Garnet Hair Studio", "Nail Bar Ruby", "Calm Massage Rooms")) }
    }

    /** Scrolls the catalog to the company's row and taps it. */
    private fun clickCompany(main: GarnetixActivity, name: String) {
        // Goes through every adapter position one at a time and waits for that position's view,
        // because only rows that are laid out can be compared. A match hands the tap to
        // CompanyTest.clickText. If no row matches, an AssertionError is thrown.
        val list = shown(main, CatalogFragment::class.java).requireView().findViewById<RecyclerView>(R.id.companies)!!
        host.waitUntil("the row $name") { host.listTexts(main).contains(name) }
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            host.waitUntil("the row at $position") { list.layoutManager!!.findViewByPosition(position) != null }
            val row = list.layoutManager!!.findViewByPosition(position)!!
            if (row.findViewById<TextView>(R.id.name)?.text == name) return CompanyTest.clickText(main, name)
        }
        throw AssertionError("No row $name")
    }

    /**
     * The favourite company ids of user 1, as the backend currently stores them.
     */
    private fun favourites() = host.backend.state.byId("users", 1).getAsJsonArray("favorites").map { it.asInt }

    /** Opens the company's page from the catalog row and taps its favourite mark once it shows. */
    private fun tapFavourite(main: GarnetixActivity, name: String) {
        clickCompany(main, name)
        val page = shown(main, CompanyFragmentV2::class.java)
        // The like item is looked for in the activity's toolbar menu and becomes visible only once
        // the page is ready. Its click goes straight to the page's onMenuItemClick.
        host.waitUntil("the favourite mark") { main.toolbar.menu.findItem(R.id.like)?.isVisible == true }
        page.onMenuItemClick(main.toolbar.menu.findItem(R.id.like))
    }

    @Test
    fun aCatalogCompanyIsAddedToFavouritesOnItsPageAndRemovedAgain() {
        val main = start(signedIn = true)
        // The seeded user starts with company 102 as a favourite.
        assertEquals(listOf(102), favourites())
        tapFavourite(main, "Calm Massage Rooms")
        host.waitUntil("the added favourite") { ShadowToast.getTextOfLatestToast() == "Added to favourites" }
        // Calm Massage Rooms is company 103, the same id the refusal test removes.
        assertEquals(listOf(102, 103), favourites())

        // Back in the catalog and on the page again, the page knows it from the backend: the
        // mark now removes it.
        main.onBackPressed()
        shown(main, CatalogFragment::class.java)
        tapFavourite(main, "Calm Massage Rooms")
        host.waitUntil("the removed favourite") { ShadowToast.getTextOfLatestToast() == "Removed from favourites" }
        assertEquals(listOf(102), favourites())
        // Exactly one bind and one unbind request: the second tap removes the favourite and does
        // not add it twice.
        assertEquals(1, host.backend.log.count { it.startsWith("api-beauty /user/bind") })
        assertEquals(1, host.backend.log.count { it.startsWith("api-beauty /user/unbind") })
    }

    @Test
    fun signedOutTheFavouriteMarkAsksToSignInAndChangesNothing() {
        val main = start()
        tapFavourite(main, "Calm Massage Rooms")
        // The sign-in dialog can be nested anywhere, so find searches every manager.
        host.waitUntil("the sign-in prompt") { find(main.supportFragmentManager, AuthenticationDialog::class.java) != null }
        // Signed out, no bind request may reach the backend at all.
        assertTrue(host.backend.log.none { it.contains("/user/bind") })
        assertEquals(listOf(102), favourites())
    }

    @Test
    fun aFavouriteTheBackendRefusesLeavesTheCompanyAsItWas() {
        val main = start(signedIn = true)
        clickCompany(main, "Calm Massage Rooms")
        val page = shown(main, CompanyFragmentV2::class.java)
        host.waitUntil("the favourite mark") { main.toolbar.menu.findItem(R.id.like)?.isVisible == true }
        // The company has left the backend since its page opened.
        host.backend.state.list("companies").removeAll { it.asJsonObject.get("id").asInt == 103 }
        page.onMenuItemClick(main.toolbar.menu.findItem(R.id.like))
        // Waits for both the request and a toast, so the toast checked next comes from this bind.
        host.waitUntil("the refusal") { host.backend.log.any { it.startsWith("api-beauty /user/bind") } && ShadowToast.shownToastCount() > 0 }
        assertEquals("No such company", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(102), favourites())
    }

    /** The map screen the catalog's menu opens, with its map once ready. */
    private fun openMap(main: GarnetixActivity): Triple<MapCatalogFragment, MapView, GoogleMap> {
        find(main.supportFragmentManager, CatalogFragment::class.java)!!.onMenuItemClick(RoboMenuItem(R.id.map))
        val screen = shown(main, MapCatalogFragment::class.java)
        val view = screen.requireView().findViewById<MapView>(R.id.vMap)!!
        var map: GoogleMap? = null
        view.getMapAsync { map = it }
        host.waitUntil("the map") { map != null }
        return Triple(screen, view, map!!)
    }

    @Test
    fun aMarkerOpensTheCompanySheetWhoseBookAndMessageButtonsWork() {
        val main = start(signedIn = true)
        val (screen, view, map) = openMap(main)
        // The map's points come as floats: the marker stands within a hair of the company.
        fun garnet() = markers(map).firstOrNull { Math.abs(it.position.latitude - 55.7601) + Math.abs(it.position.longitude - 37.6180) < 1e-5 }
        host.waitUntil("the company's marker") { garnet() != null }
        tap(view, map, garnet()!!)
        var sheet: CompanyBottomDialog? = null
        host.waitUntil("the company sheet") { sheet = screen.childFragmentManager.fragments.filterIsInstance<CompanyBottomDialog>().firstOrNull(); sheet?.view != null }
        // Opening the sheet must have requested the company info endpoint.
        assertTrue(host.backend.log.contains("api-beauty /v1/company/info"))
        assertEquals("Garnet Hair Studio", sheet!!.requireView().findViewById<TextView>(R.id.tvName)!!.text.toString())

        // Book: the company's booking dialog.
        sheet!!.requireView().findViewById<View>(R.id.btnRecord)!!.performClick()
        // The booking dialog belongs to the sheet's own child manager.
        host.waitUntil("the booking dialog") { sheet!!.childFragmentManager.fragments.any { it is CreateAppointmentDialog } }

        // Message: the chat with the company, on the screen below the sheet.
        sheet!!.requireView().findViewById<View>(R.id.btnChat)!!.performClick()
        host.waitUntil("the chat") { find(main.supportFragmentManager, ChatWrapper::class.java) != null }
        // Opening the chat must have asked the chat service for the dialog.
        assertTrue(host.backend.log.any { it.startsWith("chat /dialog/get") })
    }

    @Test
    fun theRouteButtonOfAFoundCompanyAsksAMapsAppForTheWay() {
        // Signed in, the map opens on the user's city.
        val main = start(signedIn = true)
        val screen = openMap(main).first
        // The count label's number is not fixed by the test, so the wait matches only its prefix.
        host.waitUntil("the region's count") { host.texts(main).any { it.startsWith("Places found: ") } }
        // The label is clicked by its full current text.
        CompanyTest.clickText(main, host.texts(main).first { it.startsWith("Places found: ") })
        var dialog: ClusterDialog? = null
        host.waitUntil("the found companies") { dialog = screen.childFragmentManager.fragments.filterIsInstance<ClusterDialog>().firstOrNull(); dialog?.view != null }
        val list = dialog!!.requireView().findViewById<RecyclerView>(R.id.rvList)!!
        host.waitUntil("the found rows") { list.childCount > 0 }
        // Rows are matched by tvCompanyName, which this list uses.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvCompanyName).text == "Nail Bar Ruby" }
        row.findViewById<View>(R.id.btnRoute)!!.performClick()
        // Robolectric records each intent the activity starts, and nextStartedActivity returns the
        // oldest one not yet read.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // A geo URI of the form geo:0,0?q=lat,lng (label). The 55.752,37.6 here are the same
        // coordinates the last test expects for Nail Bar Ruby's marker.
        assertEquals("geo:0,0?q=55.752,37.6 (Nail Bar Ruby)", intent.data.toString())

        // A tap on the row opens the company in its sheet.
        row.performClick()
        // The sheet opens in the map screen's child manager, above the cluster dialog.
        host.waitUntil("the company sheet") { screen.childFragmentManager.fragments.filterIsInstance<CompanyBottomDialog>().firstOrNull()?.view != null }
        val sheet = screen.childFragmentManager.fragments.filterIsInstance<CompanyBottomDialog>().first()
        assertEquals("Nail Bar Ruby", sheet.requireView().findViewById<TextView>(R.id.tvName)!!.text.toString())
    }

    @Test
    fun theCompanysMapShowsItsMarker() {
        val main = start()
        val catalog = shown(main, CatalogFragment::class.java)
        // The company is taken from the catalog's view model, not from the list's views.
        val company = catalog.viewModel.companies.first { it.name == "Nail Bar Ruby" }
        (catalog.parentFragment as BaseAppFragment).replaceFragment(MapWrapper.newInstance(company))
        val screen = shown(main, MapFragment::class.java)
        var map: GoogleMap? = null
        screen.requireView().findViewById<MapView>(R.id.mapBig)!!.getMapAsync { map = it }
        // The marker must sit exactly at the company's coordinates.
        host.waitUntil("the company's marker") { map != null && markers(map!!).any { it.position == LatLng(55.7520, 37.6000) } }
        // Zoom 17 centred on the company: the camera must end up focused on its marker.
        host.waitUntil("the camera on the company") { map!!.cameraPosition.zoom == 17f && map!!.cameraPosition.target == LatLng(55.7520, 37.6000) }
    }
}
