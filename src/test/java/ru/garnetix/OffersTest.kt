/*
 * Drives the app from its start screen through deals, personal discounts and gift certificates,
 * and checks both what each screen shows and what host.backend recorded in its state and request
 * log. Each test calls start, which can store a signed-in user in Preferences before launching
 * StartActivity and following it to GarnetixActivity. Helpers then find fragments across nested
 * fragment managers and read only visible texts. Every step that waits on a network answer goes
 * through host.waitUntil with a label. List rows are read by scrolling each position into view and
 * idling the main looper, because a RecyclerView lays out only the rows near its viewport.
 */
package ru.garnetix

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import backend.Backend
import backend.State
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.garnetix.activity.EntryActivity
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.activity.StartActivity
import ru.garnetix.fragment.certificates.certificates.CertificatesFragment
import ru.garnetix.fragment.certificates.chooseRecipient.ChooseRecipientFragment
import ru.garnetix.fragment.certificates.payment.CertificateSuccessPayment
import ru.garnetix.fragment.certificates.payment.PaymentCertificateFragment
import ru.garnetix.fragment.certificates.template.CertificateTemplateFragment
import ru.garnetix.fragment.certificates.templates.CertificateTemplatesFragment
import ru.garnetix.fragment.deal.DealFragment
import ru.garnetix.fragment.multientry.prepayment.PaymentFragment
import ru.garnetix.fragment.deal.DealsFragment
import ru.garnetix.migration.data.preferences.PreferencesImpl
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.entity.City
import ru.garnetix.migration.entity.retrofit.response.UserResponse
import ru.garnetix.migration.module.navigation.more.discounts.DiscountsFragment
import ru.garnetix.preferences.Preferences

/**
 * Deals and personal discounts, from the program's start against the backend stand-in: the deals
 * tab, one deal with its pictures and booking with its discount, and the user's discounts in More.
 */
@RunWith(RobolectricTestRunner::class)
class OffersTest {

    /**
     * JUnit 4 creates a new instance of the class for each test method, so each test gets its own
     * AppHost and its own backend state.
     */
    private val host = AppHost()

    /**
     * Runs after each test, whether it passed or failed, so no host is left running into the next
     * test.
     */
    @After
    fun tearDown() = host.stop()

    @Test
    fun theDealsTabListsTheCitysDealsAndADealBooksWithItsDiscount() {
        // Set before start so the app's first requests already use city 1; the assertion that the
        // Riga deal is missing depends on this.
        PreferencesImpl.getInstance().city = City(1, "Moscow", 55.75f, 37.61f)
        val main = start(signedIn = true)
        // Setting selectedItemId fires the navigation listener the same way a tap would.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.nav_discounts
        // dealRows returns an empty list until the deals fragment has a view, so this keeps
        // waiting through the loading phase.
        host.waitUntil("the deals") { dealRows(main).contains("Manicure for two") }
        val deals = dealRows(main)
        // containsAll checks these texts across all rows together, not within a single row.
        assertTrue(deals.containsAll(listOf("Autumn colour -30%", "Garnet Hair Studio", "30%", "50%")))
        // Only the city's deals: the Riga one is not listed.
        assertFalse(deals.contains("Riga spa evening"))

        // Position 0 is expected to be deal 301, which the later assertions on the backend and on
        // the intent extra check.
        clickFirstDeal(main)
        // The deal screen makes discount_layout visible only once the deal has loaded; before that
        // the view is missing or hidden.
        host.waitUntil("the deal") { main.findViewById<View>(R.id.discount_layout)?.visibility == View.VISIBLE }
        val deal = shown<DealFragment>(main)
        assertTrue(deal.containsAll(listOf("Autumn colour -30%", "Colour and toning at thirty percent off.", "13")))
        // The icon and the two gallery pictures.
        assertEquals(3, main.findViewById<ViewPager>(R.id.discount_pager)!!.adapter!!.count)
        // The backend's "view" field for deal 301 must equal the 13 the screen listed above.
        assertEquals(13, host.backend.state.byId("deals", 301).get("view").asInt)

        // Booking a deal opens the entry wizard as a separate activity; followStart returns the
        // activity that was started.
        main.findViewById<View>(R.id.record_button)!!.performClick()
        val entry = host.followStart(main)
        assertTrue(entry is EntryActivity)
        // getIntExtra falls back to 0, so a missing extra fails this check instead of throwing.
        assertEquals(301, entry.intent.getIntExtra("discount_id", 0))
        // The deal's services at its 30% off; a visit held from them keeps the deal.
        host.waitUntil("the deal's prices") { host.texts(entry).map { it.trim() }.containsAll(listOf("1750 RUB", "4200 RUB")) }
        // Reuses the click-by-text helper from CompanyTest.
        CompanyTest.clickText(entry, "Women's haircut")
        entry.findViewById<View>(R.id.action_next).performClick()
        // The pattern accepts both 24-hour times such as "9:30" and 12-hour times such as "9:30
        // AM" or "9:30PM". It re-reads the screen on every call, so it can be polled.
        val time = { host.texts(entry).firstOrNull { it.matches(Regex("\\d{1,2}:\\d\\d( ?[AP]M)?")) } }
        host.waitUntil("the free times") { time() != null }
        // Taps the first free time found, which holds the visit on the backend.
        CompanyTest.clickText(entry, time()!!)
        // Exactly one reservation must exist. Its "share" field must carry the deal id 301.
        host.waitUntil("the held visit") { host.backend.state.list("reservations").size() == 1 }
        assertEquals(301, host.backend.state.list("reservations")[0].asJsonObject.get("share").asInt)
    }

    @Test
    fun aGuestIsAskedToSignInBeforeBookingADeal() {
        val main = start(signedIn = false)
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.nav_discounts
        host.waitUntil("the deals") { dealRows(main).contains("Riga spa evening") }
        clickFirstDeal(main)
        host.waitUntil("the deal") { main.findViewById<View>(R.id.discount_layout)?.visibility == View.VISIBLE }
        main.findViewById<View>(R.id.record_button)!!.performClick()
        // Runs the work the click posted to the main looper before the started intents are
        // inspected.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // No booking wizard: only system requests (permissions) may have been asked for.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        // component is null for implicit intents such as permission requests, hence the safe call.
        assertFalse(started.any { it.component?.className == EntryActivity::class.java.name })
    }

    @Test
    fun myDiscountsAreListedFromMore() {
        val main = start(signedIn = true)
        openDiscounts(main)
        host.waitUntil("the discounts") { shown<DiscountsFragment>(main).contains("Calm Massage Rooms") }
        val shown = shown<DiscountsFragment>(main)
        assertTrue(shown.containsAll(listOf("Garnet Hair Studio", "10%", "Calm Massage Rooms", "15%")))
        // Log entries have the form "<service> <path>", so this proves the list came from that
        // request.
        assertTrue(host.backend.log.contains("main /user/discount/"))
    }

    @Test
    fun withoutDiscountsTheEmptyViewShows() {
        // Removed before start, so the very first request for discounts already finds none.
        host.backend.state.list("users")[0].asJsonObject.remove("discounts")
        val main = start(signedIn = true)
        openDiscounts(main)
        // openDiscounts has already waited for this fragment, so fragment(), which throws when
        // there is none, cannot fail here.
        host.waitUntil("the empty view") { fragment<DiscountsFragment>(main).requireView().findViewById<View>(R.id.tv_empty)!!.visibility == View.VISIBLE }
    }

    @Test
    fun discountsThatEndWhileACompanyIsOpenAreGoneOnTheWayBack() {
        val main = start(signedIn = true)
        openDiscounts(main)
        host.waitUntil("the discounts") { shown<DiscountsFragment>(main).contains("Calm Massage Rooms") }
        // Tapping the first discount row opens that company and replaces the discounts screen.
        fragment<DiscountsFragment>(main).requireView().findViewById<RecyclerView>(R.id.rv_discounts)!!.getChildAt(0).performClick()
        // Waits until no DiscountsFragment is left anywhere in the fragment tree.
        host.waitUntil("the company") { all(main).none { it is DiscountsFragment } }
        // Meanwhile the user's discounts end; back on the list it loads them again.
        host.backend.state.byId("users", 1).remove("discounts")
        main.onBackPressed()
        // Only a fresh load after the change can show the empty view, so seeing it proves the list
        // was requested again.
        host.waitUntil("the empty view") { all(main).any { it is DiscountsFragment && it.view?.findViewById<View>(R.id.tv_empty)?.visibility == View.VISIBLE } }
        // rows returns an empty list for an adapter with zero items.
        assertEquals(emptyList<String>(), rows(fragment<DiscountsFragment>(main).requireView().findViewById(R.id.rv_discounts)!!))
    }

    @Test
    fun theCertificatesCatalogListsTheCitysTemplates() {
        PreferencesImpl.getInstance().city = City(1, "Moscow", 55.75f, 37.61f)
        val main = start(signedIn = true)
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.nav_more
        host.waitUntil("the more tab") { main.findViewById<View>(R.id.btnCertificates) != null }
        main.findViewById<View>(R.id.btnCertificates)!!.performClick()
        // "1000 - 10000 RUB" is the range of the catalog's template, which the later certificate
        // tests rely on.
        host.waitUntil("the certificates") { shown<CertificatesFragment>(main).contains("1000 - 10000 RUB") }
        val shown = shown<CertificatesFragment>(main)
        assertTrue(shown.containsAll(listOf("Garnet Hair Studio", "10%")))
        // The template of the Riga company is filtered out by the chosen city.
        assertFalse(shown.contains("Riga Beauty Loft"))
    }

    @Test
    fun aCertificateIsBoughtForARecipientAtATypedAmount() {
        val main = openTemplate()
        // setText notifies text watchers synchronously, so the discounted price can be checked at
        // once without idling.
        main.findViewById<EditText>(R.id.tv_input_price)!!.setText("2000")
        // The template's 10% off: the buyer pays 1800.
        assertEquals("1800", main.findViewById<TextView>(R.id.tv_price_discount)!!.text.toString())
        main.findViewById<View>(R.id.btn_continue)!!.performClick()
        host.waitUntil("the recipient screen") { all(main).any { it is ChooseRecipientFragment && it.view != null } }
        main.findViewById<EditText>(R.id.tv_input_inbox)!!.setText("friend@example.com")
        main.findViewById<View>(R.id.bttn_continue)!!.performClick()
        host.waitUntil("the payment screen") { all(main).any { it is PaymentCertificateFragment && it.view != null } }
        assertTrue(shown<PaymentCertificateFragment>(main).contains("1800 RUB"))
        main.findViewById<View>(R.id.btn_pay)!!.performClick()
        // Waits only for the fragment, not its view; payFor, by contrast, also waits for the view.
        host.waitUntil("the payment page") { all(main).any { it is PaymentFragment } }
        val certificate = host.backend.state.list("certificates")[0].asJsonObject
        assertEquals("friend@example.com", certificate.get("recipient_email").asString)
        // The stored price is the typed 2000, not the discounted 1800 shown to the buyer.
        assertEquals(2000, certificate.get("price").asInt)
        assertEquals("pending", certificate.get("status").asString)
    }

    @Test
    fun anAmountOutsideTheTemplatesRangeCannotContinue() {
        val main = openTemplate()
        // 500 is below the template's 1000 minimum shown in the catalog.
        main.findViewById<EditText>(R.id.tv_input_price)!!.setText("500")
        main.findViewById<View>(R.id.btn_continue)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(all(main).any { it is ChooseRecipientFragment })
    }

    @Test
    fun aClearedAmountCannotContinue() {
        val main = openTemplate()
        main.findViewById<EditText>(R.id.tv_input_price)!!.setText("2000")
        // Clearing the field after a valid 2000 checks that the previous amount is not kept.
        main.findViewById<EditText>(R.id.tv_input_price)!!.setText("")
        main.findViewById<View>(R.id.btn_continue)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(all(main).any { it is ChooseRecipientFragment })
    }

    @Test
    fun anEmptyOrWrongRecipientIsRefused() {
        val main = openTemplate()
        main.findViewById<EditText>(R.id.tv_input_price)!!.setText("2000")
        main.findViewById<View>(R.id.btn_continue)!!.performClick()
        host.waitUntil("the recipient screen") { all(main).any { it is ChooseRecipientFragment && it.view != null } }
        // Both an empty address and one without a domain must leave the payment screen unopened.
        for (wrong in listOf("", "friend@")) {
            main.findViewById<EditText>(R.id.tv_input_inbox)!!.setText(wrong)
            main.findViewById<View>(R.id.bttn_continue)!!.performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertFalse(all(main).any { it is PaymentCertificateFragment })
        }
    }

    @Test
    fun aRecipientTypedWithSpacesGetsTheCertificateAtTheBareAddress() {
        // The address is given with leading and trailing spaces; the backend must get it trimmed.
        payFor(" friend@example.com ")
        assertEquals("friend@example.com", host.backend.state.list("certificates")[0].asJsonObject.get("recipient_email").asString)
    }

    @Test
    fun aPaidCertificateLeadsToTheSuccessScreenAndOnToTheCompany() {
        val main = payFor("friend@example.com")
        // The one exception to the unpaid stand-in: the test itself marks the payment made.
        host.backend.state.list("certificates")[0].asJsonObject.addProperty("status", "paid")
        // Follows the page's link, as a user would after paying.
        followPaymentPage(main)
        host.waitUntil("the success screen") { all(main).any { it is CertificateSuccessPayment && it.view != null } }
        assertTrue(shown<CertificateSuccessPayment>(main).contains(main.getString(R.string.text_certificate_email) + "friend@example.com"))
        // Counts the company-info requests made so far, so the wait below can tell the request
        // caused by the tap from earlier ones.
        val pages = host.backend.log.count { it == "api-beauty /v1/company/info" }
        main.findViewById<View>(R.id.btn_ready)!!.performClick()
        host.waitUntil("the company page") { host.backend.log.count { it == "api-beauty /v1/company/info" } > pages }
    }

    @Test
    fun anUnpaidCertificateComesBackToThePaymentScreenWithAWarning() {
        val main = payFor("friend@example.com")
        followPaymentPage(main)
        main.onBackPressed()
        // cv_warning becomes visible only when the certificate is still unpaid on return.
        host.waitUntil("the payment screen again") { all(main).any { it is PaymentCertificateFragment && it.view?.findViewById<View>(R.id.cv_warning)?.visibility == View.VISIBLE } }
        assertTrue(host.texts(main).contains(Garnetix.getStr(R.string.entry_prepayment_failed)))
        assertFalse(all(main).any { it is CertificateSuccessPayment })
        // Going back must not change the certificate's status on the backend.
        assertEquals("pending", host.backend.state.list("certificates")[0].asJsonObject.get("status").asString)
    }

    @Test
    fun aCompanysTemplatesListOpensFromItsPageAndLeadsToTheChosenTemplate() {
        // Four templates of the company: its page then offers the whole list.
        val first = host.backend.state.byId("certificate_templates", 401)
        // Template 401 has 10% off. The three copies add 5%, 15% and 20%, making four templates
        // for the same company.
        for ((id, percent) in listOf(403 to 5, 404 to 15, 405 to 20)) {
            // deepCopy keeps the copies from sharing JSON objects with template 401.
            host.backend.state.list("certificate_templates").add(first.deepCopy().apply {
                addProperty("id", id); addProperty("discount_percent", percent)
                // The price entry carries its own template_id, written as a string, and its own
                // percentage; both are set to match the copy.
                getAsJsonArray("prices")[0].asJsonObject.apply { addProperty("template_id", "$id"); addProperty("discount_percent", percent) }
            })
        }
        val main = start(signedIn = true)
        // Opens the company's page by tapping its name in the catalog.
        CompanyTest.clickText(main, "Garnet Hair Studio")
        host.waitUntil("the certificates widget") { certificatesMore(main) != null }
        certificatesMore(main)!!.performClick()
        host.waitUntil("the templates screen") { all(main).any { it is CertificateTemplatesFragment && it.view != null } }
        val list = fragment<CertificateTemplatesFragment>(main).requireView().findViewById<RecyclerView>(R.id.rv_templates)!!
        // containsAll does not check order; which template sits at position 2 is settled by the
        // 1700 check below.
        host.waitUntil("the templates") { rows(list).containsAll(listOf("10%", "5%", "15%", "20%")) }
        assertTrue(host.backend.log.contains("main /certificate/templates/"))
        // The row must be scrolled into view and laid out before findViewByPosition can return it.
        list.scrollToPosition(2)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        list.layoutManager!!.findViewByPosition(2)!!.performClick()
        // The template's screen, once it shows the loaded template.
        host.waitUntil("the template") { all(main).any { it is CertificateTemplateFragment && it.view != null } && host.backend.log.contains("main /certificate/template/")
            && main.findViewById<TextView>(R.id.tv_title_used_for)?.text?.isNotEmpty() == true }
        // The chosen template's 15% off: 2000 costs 1700.
        main.findViewById<EditText>(R.id.tv_input_price)!!.setText("2000")
        // 2000 minus 15% is 2000 − 300 = 1700.
        assertEquals("1700", main.findViewById<TextView>(R.id.tv_price_discount)!!.text.toString())
    }

    /** The more button of the company page's certificates widget, the widgets list scrolled to it. */
    private fun certificatesMore(main: GarnetixActivity): View? {
        // Goes through every shown RecyclerView in the window and scrolls each one position by
        // position, idling so that each row gets laid out.
        for (list in views(main.window.decorView).filterIsInstance<RecyclerView>().filter { it.isShown }) {
            for (position in 0 until (list.adapter?.itemCount ?: 0)) {
                list.scrollToPosition(position)
                shadowOf(android.os.Looper.getMainLooper()).idle()
                // Looks for a CertificatesWidget anywhere inside the row.
                val widget = list.layoutManager?.findViewByPosition(position)?.let { row -> views(row).firstOrNull { it is ru.garnetix.view.company.CertificatesWidget } }
                // Returns the first shown more button found, leaving the list scrolled to it.
                widget?.let { w -> views(w).firstOrNull { it.id == R.id.more_button && it.isShown } }?.let { return it }
            }
        }
        // Null lets waitUntil try again after more of the page has loaded.
        return null
    }

    /** From the template through the recipient to the payment page of the stand-in. */
    private fun payFor(email: String): GarnetixActivity {
        val main = openTemplate()
        main.findViewById<EditText>(R.id.tv_input_price)!!.setText("2000")
        main.findViewById<View>(R.id.btn_continue)!!.performClick()
        host.waitUntil("the recipient screen") { all(main).any { it is ChooseRecipientFragment && it.view != null } }
        main.findViewById<EditText>(R.id.tv_input_inbox)!!.setText(email)
        main.findViewById<View>(R.id.bttn_continue)!!.performClick()
        host.waitUntil("the payment screen") { all(main).any { it is PaymentCertificateFragment && it.view != null } }
        main.findViewById<View>(R.id.btn_pay)!!.performClick()
        // The view is awaited because followPaymentPage reads it with requireView.
        host.waitUntil("the payment page") { all(main).any { it is PaymentFragment && it.view != null } }
        return main
    }

    /**
     * The web view's part: loads the payment page the app opened and follows its link, handing the
     * address to the app's client as a tap in a browser would.
     */
    private fun followPaymentPage(main: GarnetixActivity) {
        // The fragment's root view is the WebView itself; the cast throws otherwise.
        val web = fragment<PaymentFragment>(main).requireView() as android.webkit.WebView
        // Fetches the last loaded address over a real HTTP connection to read the page the backend
        // serves.
        val page = java.net.URL(shadowOf(web).lastLoadedUrl).readText()
        // Takes the first href on the page; !! fails the test if the page has none.
        val link = Regex("href=\"([^\"]+)\"").find(page)!!.groupValues[1]
        // A minimal main-frame GET request with a user gesture, as a tap on the link would
        // produce.
        val request = object : android.webkit.WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // When the client does not take over the address, the WebView loads it itself, which is
        // what a false return means.
        if (!web.webViewClient.shouldOverrideUrlLoading(web, request)) web.loadUrl(link)
        // Lets whatever the client posted run before the caller checks the result.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** From the start through More and the city's certificate catalog to the first template. */
    private fun openTemplate(): GarnetixActivity {
        PreferencesImpl.getInstance().city = City(1, "Moscow", 55.75f, 37.61f)
        val main = start(signedIn = true)
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.nav_more
        host.waitUntil("the more tab") { main.findViewById<View>(R.id.btnCertificates) != null }
        main.findViewById<View>(R.id.btnCertificates)!!.performClick()
        host.waitUntil("the certificates") { shown<CertificatesFragment>(main).contains("1000 - 10000 RUB") }
        // The first RecyclerView in the catalog's view tree is the template list.
        val list = views(fragment<CertificatesFragment>(main).requireView()).filterIsInstance<RecyclerView>().first()
        // The catalog wait guarantees that row 0 is laid out, so !! holds here.
        list.layoutManager!!.findViewByPosition(0)!!.performClick()
        // The template's screen, once it shows the loaded template.
        host.waitUntil("the template") { all(main).any { it is CertificateTemplateFragment && it.view != null } && host.backend.log.contains("main /certificate/template/")
            && main.findViewById<TextView>(R.id.tv_title_used_for)?.text?.isNotEmpty() == true }
        return main
    }

    /** The texts of every row of the deals list, scrolled through row by row. */
    private fun dealRows(main: GarnetixActivity): List<String> =
        all(main).filterIsInstance<DealsFragment>().lastOrNull()?.view?.findViewById<RecyclerView>(R.id.discount_list)?.let { rows(it) } ?: emptyList()

    /** The texts of every row of the list, scrolled through row by row. */
    private fun rows(list: RecyclerView): List<String> {
        // Each position is scrolled to and idled before it is read. The texts of all rows are
        // joined into one flat list. A row that is still not laid out adds nothing.
        return (0 until (list.adapter?.itemCount ?: 0)).flatMap { position ->
            list.scrollToPosition(position)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            list.layoutManager!!.findViewByPosition(position)?.let { texts(it) } ?: emptyList()
        }
    }

    /**
     * Takes the newest DealsFragment, the same one dealRows reads.
     */
    private fun clickFirstDeal(main: GarnetixActivity) {
        val list = fragment<DealsFragment>(main).requireView().findViewById<RecyclerView>(R.id.discount_list)!!
        list.scrollToPosition(0)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        list.layoutManager!!.findViewByPosition(0)!!.performClick()
    }

    /**
     * Depth-first and parent before children; hidden views are included, so callers filter with
     * isShown where it matters.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Waits for the button, since the More tab builds its view after the selection.
     */
    private fun openDiscounts(main: GarnetixActivity) {
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.nav_more
        host.waitUntil("the more tab") { main.findViewById<View>(R.id.btnDiscounts) != null }
        main.findViewById<View>(R.id.btnDiscounts)!!.performClick()
        host.waitUntil("the discounts screen") { all(main).any { it is DiscountsFragment && it.view != null } }
    }

    private fun start(signedIn: Boolean): GarnetixActivity {
        if (signedIn) {
            // The seeded user as the auth server shows it, stored the app's way.
            val user = Backend.GSON.toJson(State.publicUser(host.backend.state.byId("users", 1)))
            // Wrapped in the {"error":{},"data":…} envelope and parsed with the app's own Gson, so
            // the stored object matches a real sign-in.
            Preferences.getInstance().setUserResponse(RetrofitManager.getInstance().gson.fromJson("""{"error":{},"data":$user}""", UserResponse::class.java))
        }
        // setup drives StartActivity through create, start and resume.
        val splash = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // The cast fails the test if the start screen leads anywhere other than GarnetixActivity.
        val main = host.followStart(splash) as GarnetixActivity
        // The catalog showing "Garnet Hair Studio" marks the end of start-up loading.
        host.waitUntil("the catalog") { host.texts(main).contains("Garnet Hair Studio") }
        return main
    }

    private fun all(activity: FragmentActivity): List<Fragment> {
        // Each fragment is listed before its children, recursively through childFragmentManager,
        // so the list covers every nesting level.
        fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all(activity.supportFragmentManager.fragments)
    }

    /**
     * last() picks the newest matching fragment in that order and throws when there is none.
     */
    private inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T = all(activity).filterIsInstance<T>().last()

    /** The texts of the newest screen of the type, none before it is shown. */
    private inline fun <reified T : Fragment> shown(activity: FragmentActivity): List<String> =
        all(activity).filterIsInstance<T>().lastOrNull()?.view?.let { texts(it) } ?: emptyList()

    /**
     * A view that is not VISIBLE hides its whole subtree. TextView subclasses such as EditText and
     * Button are matched before ViewGroup.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
