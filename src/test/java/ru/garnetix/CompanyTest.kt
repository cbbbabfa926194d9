/*
 * Tests the company page and the screens reached from it: services, workers, price lists, the
 * photo album, portfolio examples, phones, share and the map. Opener builds StartActivity, follows
 * it to the main activity and taps a company in the catalog; a page counts as open once
 * v1/company/info appears in the backend's log. Tests that need other data change the backend's
 * state before or during these steps. Checks read screen texts, the backend's log and state, and
 * the intents and popups Robolectric's shadows captured. Fragments are found by walking
 * supportFragmentManager with its child managers, and views by walking the view tree.
 */
package ru.garnetix

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.State
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.activity.StartActivity
import ru.garnetix.dialog.AuthenticationDialog
import ru.garnetix.dialog.CallDialog
import ru.garnetix.factory.CompanyWidgetFactory
import ru.garnetix.fragment.AlbumFragment
import ru.garnetix.fragment.CompanyFragmentV2
import ru.garnetix.fragment.MapFragment
import ru.garnetix.fragment.PhotoFragment
import ru.garnetix.fragment.dashboard.ExampleListFragment
import ru.garnetix.fragment.dashboard.ExamplesFragment
import ru.garnetix.fragment.service.ServiceDescriptionFragment
import ru.garnetix.fragment.service.ServicesFragment
import ru.garnetix.fragment.worker.WorkerFragment
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.entity.company.CompanyInfo
import ru.garnetix.migration.entity.retrofit.response.UserResponse
import ru.garnetix.preferences.Preferences
import ru.garnetix.view.company.ServicesWidget

/**
 * The company page: from the catalog of the program's start to a company's page, whose widgets
 * come from v1/company/info on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CompanyTest {

    private val host = AppHost()
    /**
     * Shares the test's host, so both open and the checks see the same backend.
     */
    private val company = Opener(host)

    /**
     * Stops the host after each test, pass or fail.
     */
    @After
    fun tearDown() = host.stop()

    @Test
    fun aCompanyOfTheCatalogOpensWithItsWidgets() {
        // More services than the page gets at first.
        for (id in 503..504) host.backend.state.list("services").add(Gson().fromJson("""{"id":$id,"company_id":101,"name":"Trim $id","time":30,
            "cost":900,"price":900,"category_id":3,"category_name":"Barbering"}""", JsonObject::class.java))
        val main = company.open("Garnet Hair Studio") as FragmentActivity
        // The service name is looked for both in plain texts and in list rows.
        host.waitUntil("the company's services") { host.texts(main).contains("Women's haircut") || host.listTexts(main).contains("Women's haircut") }
        assertTrue(host.backend.log.contains("api-beauty /v1/company/info"))
        val shown = host.texts(main) + host.listTexts(main)
        assertTrue(shown.toString(), shown.containsAll(listOf("Garnet Hair Studio", "Women's haircut", "Irina Volkova")))
        // The header names the days of its hours; each worker counts the services they do.
        assertTrue(main.findViewById<TextView>(R.id.tvSchedule).text.startsWith("Mon - Sun: "))
        // Each worker's count follows their services: two for one worker, one for the other.
        assertTrue(shown.toString(), shown.containsAll(listOf("Services: 2", "Services: 1")))
        // The services widget's "more" leads to the whole price list.
        assertTrue(!shown.contains("Trim 504"))
        // There must be exactly one ServicesWidget, and its more button must be shown before it is
        // tapped.
        views(main.window.decorView).filterIsInstance<ServicesWidget>().single().findViewById<View>(R.id.more_button).apply { assertTrue(isShown) }.performClick()
        val services = shown(main, ServicesFragment::class.java)
        // A lambda, so the fragment's view is looked up again on each wait.
        val list = { services.requireView().findViewById<RecyclerView>(R.id.all_services_list) }
        // rows scrolls through every item, so rows that start off screen count too, including the
        // two added services.
        host.waitUntil("the price list") { list()?.let { rows(it) }?.containsAll(listOf("Women's haircut", "Hair colouring", "Trim 503", "Trim 504")) == true }
    }

    @Test
    fun aServiceOfThePageOpensItsDescriptionWithTheWorkersWhoDoIt() {
        val main = company.open("Garnet Hair Studio")
        host.waitUntil("the company's services") { host.texts(main).contains("Hair colouring") }
        clickText(main, "Hair colouring")
        host.waitUntil("the service description") { host.texts(main).contains("One-tone colouring with care after.") }
        // The description comes from v1/service/info and lists each worker who does the service.
        assertTrue(host.backend.log.contains("api-beauty /v1/service/info"))
        val shown = host.texts(main) + host.listTexts(main)
        assertTrue(shown.toString(), shown.containsAll(listOf("Irina Volkova", "Pavel Orlov")))
    }

    @Test
    fun aWorkerOfThePageOpensWithTheirServicesAndDescription() {
        val main = company.open("Garnet Hair Studio")
        host.waitUntil("the company's workers") { host.texts(main).contains("Pavel Orlov") }
        clickText(main, "Pavel Orlov")
        // The worker page counts as loaded once the backend saw the master/602 request and the
        // page shows a service.
        host.waitUntil("the worker's page") { host.backend.log.contains("api-beauty /company/master/602") && host.texts(main).contains("Hair colouring") }
        val shown = host.texts(main)
        assertTrue(shown.toString(), shown.containsAll(listOf("Pavel Orlov", "Colourist", "Colour specialist.", "Hair colouring")))
        // Only the worker's own services are listed, so a service they don't do is missing.
        assertTrue(shown.toString(), !shown.contains("Women's haircut"))
    }

    @Test
    fun onlySectionsWithDataGetAWidgetAndReviewsComeLast() {
        val context = RuntimeEnvironment.getApplication()
        // A company with only an id and a name still gets the reviews widget, and nothing else.
        val empty = Gson().fromJson("""{"id":1,"name":"A"}""", CompanyInfo::class.java)
        assertEquals(listOf("ReviewsWidget"), CompanyWidgetFactory(ArrayList()).createWidgets(empty, context).map { it.getTag() })
        // masters has an empty list, so no workers widget is made; each section with entries gets
        // one, in the order checked below, with reviews last.
        val full = Gson().fromJson("""{"id":1,"description":"D","services":{"list":[{"id":5,"name":"Cut"}],"total":3},
            "masters":{"list":[],"total":0},"examples":{"list":[{"id":9}],"total":1}}""", CompanyInfo::class.java)
        val widgets = CompanyWidgetFactory(ArrayList()).createWidgets(full, context)
        assertEquals(listOf("DescriptionWidget", "ServicesWidget", "ExamplesWidget", "ReviewsWidget"), widgets.map { it.getTag() })
        // A widget's count comes from the section's total (3), not from its list, which has one
        // entry.
        assertEquals(3, widgets[1].count)
    }

    @Test
    fun aWorkersPriceListComesByCategoryAndOneServiceOpensItsDescription() {
        // A service of the company that Irina Volkova doesn't do.
        host.backend.state.list("services").add(Gson().fromJson("""{"id":503,"company_id":101,"name":"Beard trim","time":30,
            "cost":900,"price":900,"category_id":3,"category_name":"Barbering","description":"Beard shape-up."}""", JsonObject::class.java))
        val main = company.open("Garnet Hair Studio") as FragmentActivity
        val services = priceListOfIrina(main)
        // The price list groups services under category headers, such as Colour above Hair
        // colouring.
        host.waitUntil("the price list") { texts(services.requireView()).containsAll(listOf("Haircuts", "Colour", "Women's haircut", "Hair colouring")) }
        // The worker's price list comes from the company's services request.
        assertTrue(host.backend.log.contains("main /company/services/101/"))
        // A service the worker doesn't do, and a category holding only that service, are both left
        // out.
        assertTrue(!texts(services.requireView()).any { it == "Beard trim" || it == "Barbering" })
        // Prices in the company's currency, which the price list's answer brings.
        assertEquals("2500 RUB", row(services.requireView(), "Women's haircut").findViewById<TextView>(R.id.service_cost).text.trim())
        // The row's info icon opens that service's description.
        row(services.requireView(), "Women's haircut").findViewById<View>(R.id.info_icon).performClick()
        val description = shown(main, ServiceDescriptionFragment::class.java)
        host.waitUntil("the service description") { texts(description.requireView()).contains("Wash, cut and blow-dry, about an hour.") }
    }

    @Test
    fun aPriceListTheServerRefusesShowsItsErrorInsteadOfAList() {
        val main = company.open("Garnet Hair Studio") as FragmentActivity
        // The removal runs in beforeTap, after her page is up. So it is the price list's request
        // that meets the missing worker 601.
        val services = priceListOfIrina(main) { host.backend.state.list("workers").remove(host.backend.state.byId("workers", 601)) }
        host.waitUntil("the error view") { main.findViewById<View>(R.id.view_error)?.visibility == View.VISIBLE }
        assertTrue(host.texts(main).contains("No such worker"))
        assertTrue(!texts(services.requireView()).contains("Women's haircut"))
    }

    @Test
    fun aPhotoOfTheInteriorOpensTheAlbumAtThatPhoto() {
        val main = company.open("Garnet Hair Studio") as GarnetixActivity
        val page = shown(main, CompanyFragmentV2::class.java)
        // Waits until both interior photos are laid out in the page's list.
        host.waitUntil("the interior photos") { page.view?.findViewById<RecyclerView>(R.id.interior)?.childCount == 2 }
        // Tapping the second photo (index 1) should open the album at position 1.
        page.requireView().findViewById<RecyclerView>(R.id.interior).getChildAt(1).performClick()
        val album = shown(main, AlbumFragment::class.java)
        host.waitUntil("the tapped photo") { album.requireView().findViewById<ViewPager>(R.id.garnetix_ad_pager).currentItem == 1 }
        // The subtitle counts from one: position 1 of 2 photos reads "2 of 2".
        assertEquals("2 of 2", main.toolbar.subtitle.toString())
        val photo = shown(main, PhotoFragment::class.java)
        assertTrue(photo.requireArguments().getString("from_url")!!.endsWith("/img/hall2.png"))
        // The photo's drawable appears only after the image is fetched from the f1 host, which the
        // log then shows.
        host.waitUntil("the photo from the file host") { photo.requireView().findViewById<ImageView>(R.id.photo).drawable != null }
        assertTrue(host.backend.log.contains("f1 /img/hall2.png"))
    }

    @Test
    fun anExampleOfTheCompanysPortfolioIsMarkedAsAFavourite() {
        // Marking a favourite needs a signed-in user, so the sign-in comes before the start.
        signIn()
        val main = company.open("Garnet Hair Studio") as FragmentActivity
        // Opens the second example of the portfolio grid, which leads to the list of examples.
        portfolio(main).getChildAt(1).performClick()
        assertTrue(host.backend.log.contains("api-beauty /examples/list"))
        val list = shown(main, ExampleListFragment::class.java)
        host.waitUntil("the examples' rows") { texts(list.requireView()).containsAll(listOf("Irina Volkova", "Pavel Orlov")) }
        // The row is found by its name view, and the count is read from that row.
        val count = row(list.requireView(), "Pavel Orlov", R.id.name).findViewById<TextView>(R.id.favorites_count)
        assertEquals("1", count.text.toString())
        count.performClick()
        // One tap raises the count from 1 to 2, shown on screen and stored in example 702.
        host.waitUntil("the favourite mark") { count.text.toString() == "2" }
        val stored = host.backend.state.byId("examples", 702)
        assertEquals(2, stored.get("favorite_count").asInt)
        // The stored example lists user 1 among those who liked it.
        assertTrue(stored.getAsJsonArray("liked_by").contains(JsonPrimitive(1)))
    }

    @Test
    fun theFavouritesFilterOfThePortfolioListsOnlyTheUsersFavourites() {
        signIn()
        // User 1 likes example 701 before the page loads, so the favourites filter keeps that
        // example.
        host.backend.state.byId("examples", 701).add("liked_by", Gson().fromJson("[1]", com.google.gson.JsonArray::class.java))
        val main = company.open("Garnet Hair Studio") as FragmentActivity
        val examples = portfolio(main)
        (main as GarnetixActivity).toolbar.menu.performIdentifierAction(R.id.unfavorite, 0)
        // Both the adapter and the laid-out grid must be down to one item.
        host.waitUntil("the favourites alone") { examples.adapter?.itemCount == 1 && examples.childCount == 1 }
        examples.getChildAt(0).performClick()
        val list = shown(main, ExampleListFragment::class.java)
        host.waitUntil("the favourite's row") { texts(list.requireView()).contains("Irina Volkova") }
        // Opening the one remaining example lists only its worker.
        assertTrue(!texts(list.requireView()).contains("Pavel Orlov"))
    }

    @Test
    fun thePhonesOfTheHeaderShowInTheirCountrysFormAndGoToTheDialer() {
        // A second phone is added to company 101 before the page loads.
        host.backend.state.byId("companies", 101).getAsJsonArray("phones").add("+37122334455")
        val main = company.open("Garnet Hair Studio") as FragmentActivity
        host.waitUntil("the header") { main.findViewById<TextView>(R.id.tvName)?.text == "Garnet Hair Studio" }
        val call = main.findViewById<ImageView>(R.id.btnCall)
        assertTrue(call.isShown && call.drawable != null)
        call.performClick()
        // The phones' popup list: a tap on the first phone.
        val phones = views(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView).filterIsInstance<ListView>().single()
        // The first phone is shown in a formatted form, the second as stored.
        assertEquals(listOf("+7 (495) 000-01-01", "+37122334455"), (0 until phones.adapter.count).map { (phones.adapter.getItem(it) as MenuItem).title.toString() })
        val phone = phones.adapter.getItem(0) as MenuItem
        phones.performItemClick(null, 0, 0)
        // The call dialog is found by its fragment tag after the phone is tapped.
        host.waitUntil("the call dialog") { main.supportFragmentManager.findFragmentByTag("CallDialog") != null }
        val dialog = (main.supportFragmentManager.findFragmentByTag("CallDialog") as CallDialog).requireDialog()
        // The dialog's question uses the phone's title from the popup.
        assertEquals("Call ${phone.title}?", dialog.findViewById<TextView>(R.id.message).text.toString())
        assertEquals("Confirmation", dialog.findViewById<TextView>(R.id.header).text.toString())
        dialog.findViewById<View>(R.id.positive_button).performClick()
        // Exactly one dial intent is started, and its tel: URI carries the phone's title.
        val dial = started(main).single { it.action == Intent.ACTION_DIAL }
        assertEquals("tel:${phone.title}", dial.data.toString())
    }

    @Test
    fun shareSendsTheCompanysNameAndLink() {
        signIn()
        val main = company.open("Garnet Hair Studio") as GarnetixActivity
        // The heart shows once the company is loaded; its toggle is CatalogTest's.
        host.waitUntil("the page's menu") { main.toolbar.menu.findItem(R.id.like)?.isVisible == true }
        main.toolbar.menu.performIdentifierAction(R.id.share, 0)
        // Share starts exactly one chooser, which wraps the send intent.
        val chooser = started(main).single { it.action == Intent.ACTION_CHOOSER }
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The text is the company's name, a space, and a short link ending in its id.
        assertEquals("Garnet Hair Studio short.example/101", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aGuestsShareAsksToSignInAndSendsNothing() {
        // No sign-in here, so the share stops at the sign-in dialog and starts no chooser.
        val main = company.open("Garnet Hair Studio") as GarnetixActivity
        host.waitUntil("the page's menu") { main.toolbar.menu.findItem(R.id.like)?.isVisible == true }
        main.toolbar.menu.performIdentifierAction(R.id.share, 0)
        host.waitUntil("the sign-in dialog") { fragments(main.supportFragmentManager).any { it is AuthenticationDialog } }
        assertTrue(started(main).none { it.action == Intent.ACTION_CHOOSER })
    }

    @Test
    fun theSearchOfThePriceListKeepsTheCategoriesWithMatchingServices() {
        val main = company.open("Garnet Hair Studio") as FragmentActivity
        val services = priceListOfIrina(main)
        host.waitUntil("the price list") { texts(services.requireView()).containsAll(listOf("Haircuts", "Colour")) }
        val search = services.requireView().findViewById<EditText>(R.id.etServicesSearch)
        // Only Colour holds a service whose name contains the search text, so Haircuts drops out.
        search.setText("colour")
        // The search runs on the keyboard's search action.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        host.waitUntil("the matching category") { !texts(services.requireView()).contains("Haircuts") }
        assertTrue(texts(services.requireView()).containsAll(listOf("Colour", "Hair colouring")))
        // Closing the search brings back every category.
        services.requireView().findViewById<View>(R.id.btnClose).performClick()
        host.waitUntil("every category again") { texts(services.requireView()).containsAll(listOf("Haircuts", "Women's haircut")) }
    }

    @Test
    fun theMapShowsTheCompanyWithTheCameraOnIt() {
        val main = company.open("Garnet Hair Studio") as FragmentActivity
        host.waitUntil("the header") { main.findViewById<TextView>(R.id.tvName)?.text == "Garnet Hair Studio" }
        main.findViewById<View>(R.id.btnMap).performClick()
        val map = shown(main, MapFragment::class.java)
        var googleMap: GoogleMap? = null
        // getMapAsync hands over the map; the callback keeps it for the waits below.
        map.requireView().findViewById<MapView>(R.id.mapBig).getMapAsync { googleMap = it }
        // The camera counts as set once it zooms to 17.
        host.waitUntil("the camera on the company") { googleMap?.cameraPosition?.zoom == 17f }
        // The company's stored position, which the camera target and the one marker must equal.
        val place = LatLng(55.7601, 37.6180)
        assertEquals(place, googleMap!!.cameraPosition.target)
        @Suppress("UNCHECKED_CAST")
        val markers = GoogleMap::class.java.getDeclaredMethod("getMarkers").apply { isAccessible = true }.invoke(googleMap) as List<Marker>
        assertEquals(listOf(place), markers.map { it.position })
    }

    /** The company page's worker Irina Volkova, then her page's button to all her services. */
    private fun priceListOfIrina(main: FragmentActivity, beforeTap: () -> Unit = {}): ServicesFragment {
        // beforeTap runs after the worker's page shows "Stylist" and before the button to all her
        // services is tapped. This lets a test change the backend in between.
        host.waitUntil("the company's workers") { host.texts(main).contains("Irina Volkova") }
        clickText(main, "Irina Volkova")
        val worker = shown(main, WorkerFragment::class.java)
        host.waitUntil("the worker's page") { host.texts(main).contains("Stylist") }
        beforeTap()
        worker.requireView().findViewById<View>(R.id.show_all_worker_services).performClick()
        return shown(main, ServicesFragment::class.java)
    }

    /** The activities the screen asked the system for, since the last look. */
    private fun started(main: Activity): List<Intent> = generateSequence { shadowOf(main).nextStartedActivity }.toList()

    /** The company page's examples widget, then the grid of all the company's examples. */
    private fun portfolio(main: FragmentActivity): RecyclerView {
        // Waits until the page's examples widget has two items laid out, then taps the first to
        // open the grid.
        val page = shown(main, CompanyFragmentV2::class.java)
        host.waitUntil("the examples widget") { page.view?.findViewById<RecyclerView>(R.id.rvExamples)?.childCount == 2 }
        page.requireView().findViewById<RecyclerView>(R.id.rvExamples).getChildAt(0).performClick()
        val grid = shown(main, ExamplesFragment::class.java).requireView().findViewById<RecyclerView>(R.id.rvExamples)
        // The grid counts as loaded once both examples are laid out.
        host.waitUntil("the company's examples") { grid.childCount == 2 }
        return grid
    }

    private fun signIn() {
        // Same sign-in as the chat tests: user 1's public record, stored in Preferences before the
        // start.
        val user = State.publicUser(host.backend.state.byId("users", 1))
        Preferences.getInstance().setUserResponse(RetrofitManager.getInstance().gson
            .fromJson("""{"error":{},"data":$user}""", UserResponse::class.java))
    }

    /** The screen's fragment of the type, once it is resumed. */
    private fun <T : Fragment> shown(main: FragmentActivity, type: Class<T>): T {
        // found is set inside the condition, so after the wait it holds the fragment that met it:
        // resumed, with a view.
        var found: T? = null
        host.waitUntil("the ${type.simpleName}") {
            found = fragments(main.supportFragmentManager).filterIsInstance(type).firstOrNull { it.isResumed && it.view != null }
            found != null
        }
        return found!!
    }

    /**
     * Gives every fragment of the manager and, recursively, of each fragment's child manager, each
     * parent before its children.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The row of a list whose text view (tvName unless told) shows the text. */
    private fun row(root: View, text: String, id: Int = R.id.tvName): View {
        // Collects each direct child of any RecyclerView, at any depth, whose view with the given
        // id shows the text. A matching row comes before the matches nested inside it.
        fun rows(view: View): List<View> = if (view is ViewGroup) (0 until view.childCount).flatMap { i ->
            val child = view.getChildAt(i)
            (if (view is RecyclerView && child.findViewById<TextView>(id)?.text?.toString() == text) listOf(child) else emptyList()) + rows(child)
        } else emptyList()
        // last() throws if no row matches. With nested lists, it takes the last match in tree
        // order.
        return rows(root).last()
    }

    /** The texts of every row of the list, scrolled through row by row. */
    private fun rows(list: RecyclerView): List<String> = (0 until (list.adapter?.itemCount ?: 0)).flatMap { position ->
        list.scrollToPosition(position)
        // Idling the main looper lets the scroll's layout run before the row at this position is
        // looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // A position that isn't laid out adds no texts.
        list.layoutManager?.findViewByPosition(position)?.let { texts(it) } ?: emptyList()
    }

    /**
     * Lists the view and all its descendants depth-first, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Any view that isn't VISIBLE, INVISIBLE and GONE alike, drops its whole subtree.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // An EditText is a TextView, so typed text counts too.
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** From the program's start to the catalog, then a tap on the company's row. */
    class Opener(private val host: AppHost) {
        /**
         * Doesn't sign in; tests that need a user call signIn before open.
         */
        fun open(name: String): Activity {
            val splash = Robolectric.buildActivity(StartActivity::class.java).setup().get()
            val main = host.followStart(splash) as GarnetixActivity
            host.waitUntil("the catalog") { host.texts(main).contains(name) }
            clickText(main, name)
            // Waits only for the company info request, not for the widgets, so callers wait for
            // what they check.
            host.waitUntil("the company page") { host.backend.log.contains("api-beauty /v1/company/info") }
            return main
        }
    }

    /**
     * Opener is a nested class, not an inner one, so it can call these functions but not the
     * test's own.
     */
    companion object {
        /** Taps the nearest clickable view around the text, as a finger on that text would. */
        fun clickText(activity: Activity, text: String) {
            // find gives the first visible TextView, depth-first, whose text equals the given text
            // exactly.
            var view: View? = find(activity.window.decorView, text) ?: throw AssertionError("No \"$text\" on screen")
            // Climbs from that view to the nearest one with a click listener, such as the row
            // holding the text.
            while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
            requireNotNull(view) { "Nothing clickable around \"$text\"" }.performClick()
        }

        /**
         * Subtrees under a view that isn't VISIBLE are never searched.
         */
        private fun find(view: View, text: String): View? = when {
            view.visibility != View.VISIBLE -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
            else -> null
        }
    }
}
