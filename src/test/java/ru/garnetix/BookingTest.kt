/*
 * Runs the app under Robolectric from its start activity through booking flows, checking both the
 * screens and the records the backend keeps. Most tests sign in by writing a user response into
 * preferences, then open the catalog's company and its booking wizard (EntryActivity) and step
 * through services, workers and times. Finally, finishInto hands the wizard's result to the main
 * activity. Helpers find views by their visible text and tap the nearest clickable ancestor, and
 * waits run the main looper until a condition holds. The backend's "reservations" list holds
 * visits being held and "bookings" holds confirmed visits, and both are read to see what the app
 * sent.
 */
package ru.garnetix

import android.Manifest
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.garnetix.activity.EntryActivity
import ru.garnetix.activity.StartActivity
import ru.garnetix.dialog.EntryAddedToCalendarDialog
import ru.garnetix.dialog.GoToEntryDialog
import ru.garnetix.dialog.entry.DescriptionDialog
import ru.garnetix.dialog.entry.EntryAttentionDialog
import ru.garnetix.dialog.entry.UpdateTimeDialog
import ru.garnetix.factory.StepFactory
import ru.garnetix.fragment.multientry.sequence.Step
import ru.garnetix.fragment.CompanyFragmentV2
import ru.garnetix.fragment.CreateAppointmentDialog
import ru.garnetix.fragment.multientry.prepayment.PaymentFragment
import ru.garnetix.fragment.multientry.summary.SuperEntrySummary
import ru.garnetix.fragment.worker.WorkerFragment
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Service
import ru.garnetix.migration.entity.Worker
import ru.garnetix.migration.entity.retrofit.response.UserResponse
import ru.garnetix.migration.module.entry.ConditionsBottomDialog
import ru.garnetix.preferences.Preferences

/**
 * Booking an appointment (EntryActivity) from the program's start: the company's page, the way of
 * booking, the wizard's steps against the backend stand-in (free days and times from the workers'
 * schedules less held and booked visits), the summary and the entry back on the main screen.
 */
// A screen large enough to show every row at once.
@Config(qualifiers = "w1200dp-h3000dp")
@RunWith(RobolectricTestRunner::class)
class BookingTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own AppHost, whose init
     * starts a backend and points the app's preferences at it.
     */
    private val host = AppHost()
    /**
     * The wizard's controller, kept so a test can later drive its lifecycle; openWizard and
     * bookFromTheWorkersPage set it.
     */
    private var wizard: ActivityController<EntryActivity>? = null

    /**
     * Stops the backend after every test, whether it passed or failed.
     */
    @After
    fun tearDown() = host.stop()

    @Test
    fun bookByServicesFromTheCompanyPage() {
        bookByServices()
    }

    /** Books a haircut the first way the company offers (mode 33); returns the main screen. */
    private fun bookByServices(): FragmentActivity {
        signIn()
        val (main, entry) = openWizard("services")
        pickServices(entry, "Women's haircut")
        // The single-service path asks for free days first; the next assertion checks that its
        // times came from the single-visit list, not the multi-visit one.
        host.waitUntil("the worker's free days") { host.backend.log.contains("api-beauty /record/getdays") }
        val time = pickFirstTime(entry)
        assertTrue(host.backend.log.contains("api-beauty /v1/record/gettimeslist/"))
        host.waitUntil("the summary") { fragments(entry.supportFragmentManager).any { it is SuperEntrySummary && it.isResumed } }
        // single fails unless tapping the time held exactly one visit.
        val held = host.backend.state.list("reservations").single().asJsonObject
        // User 1 is the user that signIn writes into preferences.
        assertEquals(listOf(1, 601), listOf("user_id", "worker_id").map { held.get(it).asInt })
        // The backend keeps times as "date HH:mm:ss" and pickFirstTime returns "HH:mm", so "14:00"
        // must match a held time ending in " 14:00:00".
        assertTrue(held.get("time").asString.endsWith(" $time:00"))
        val summary = host.texts(entry)
        // The message is the whole list of screen texts, so a failure shows what was actually on
        // screen.
        assertTrue(summary.toString(), summary.containsAll(listOf("Garnet Hair Studio", "Women's haircut", "Irina Volkova")))
        click(entry, "Book")
        // The main activity sees the wizard's result only through the receiveResult call in
        // finishInto.
        finishInto(main, entry)
        host.waitUntil("the entry dialog") { fragments(main.supportFragmentManager).any { it is GoToEntryDialog } }
        // The held visit is now a booking of the user, listed among the entries.
        assertEquals(0, host.backend.state.list("reservations").size())
        val booked = host.backend.state.list("bookings").last().asJsonObject
        // The booking keeps the held visit's id, so the hold became the booking rather than a new
        // record.
        assertEquals(held.get("id"), booked.get("id"))
        assertEquals(501, booked.getAsJsonArray("service_ids").single().asInt)
        return main
    }

    @Test
    fun theBookedVisitGoesIntoTheCalendar() {
        // Reuses the full booking so the entry dialog is already on the main activity.
        val main = bookByServices()
        val booked = host.backend.state.list("bookings").last().asJsonObject
        shadowOf(main.application).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val goTo = fragments(main.supportFragmentManager).first { it is GoToEntryDialog } as DialogFragment
        // A DialogFragment's buttons live in its dialog window, so they are found through
        // requireDialog rather than the fragment's view.
        goTo.requireDialog().findViewById<View>(R.id.btnAddEventToCalendar).performClick()
        // No account chosen yet: the system's account picker answers with one.
        var picker: Intent? = null
        // nextStartedActivityForResult stays null until the app has asked, so the wait polls it
        // and keeps the intent in picker.
        host.waitUntil("the account picker") { picker = shadowOf(main).nextStartedActivityForResult?.intent; picker != null }
        // Answers the picker the way the system would, with the chosen account name under
        // KEY_ACCOUNT_NAME.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "anna@example.com"))
        host.waitUntil("the calendar's answer") { fragments(main.supportFragmentManager).any { it is EntryAddedToCalendarDialog } }
        assertEquals("anna@example.com", Preferences.getInstance().accountName)
        // The app's own calendar for the account, then the visit in it, under the entry's id.
        val inserts = shadowOf(main.contentResolver).insertStatements
        // The calendar insert is matched on the URI path only, so query parameters on its URI do
        // not matter; the event insert is matched on the full URI.
        val calendar = inserts.single { it.uri.path == CalendarContract.Calendars.CONTENT_URI.path }.contentValues
        assertEquals("anna@example.com", calendar.getAsString(CalendarContract.Calendars.ACCOUNT_NAME))
        val event = inserts.single { it.uri == CalendarContract.Events.CONTENT_URI }.contentValues
        // The event is stored under the booking's id.
        assertEquals(booked.get("id").asLong, event.getAsLong(CalendarContract.Events._ID))
        assertEquals("Garnet Hair Studio", event.getAsString(CalendarContract.Events.TITLE))
        // SimpleDateFormat parses in the default time zone, as the expected start. 3,600,000 ms is
        // one hour, so the event must span exactly one hour.
        val start = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).parse(booked.get("time").asString)!!.time
        assertEquals(listOf(start, start + 3_600_000), listOf(event.getAsLong(CalendarContract.Events.DTSTART), event.getAsLong(CalendarContract.Events.DTEND)))
        assertTrue(event.getAsString(CalendarContract.Events.DESCRIPTION).contains("Irina Volkova"))
    }

    @Test
    fun bookByWorkerWithItsServices() {
        signIn()
        // specialists is the view id of the booking dialog's option that starts with the worker.
        val (main, entry) = openWizard("specialists")
        host.waitUntil("the workers") { host.texts(entry).contains("Pavel Orlov") }
        click(entry, "Irina Volkova")
        next(entry)
        // Only the worker's own services are offered: both of hers, at one time.
        pickServices(entry, "Women's haircut", "Hair colouring")
        // startsWith lets the logged request carry more path or a query after the company's
        // services path.
        assertTrue(host.backend.log.any { it.startsWith("main /company/services/101") })
        // Services picked for one worker together are timed through the multi-visit time list.
        host.waitUntil("the free days") { host.backend.log.contains("api-beauty /record/multi_gettimeslist/") }
        val time = pickFirstTime(entry)
        // One visit with her, the services one after the other.
        val held = host.backend.state.list("reservations").single().asJsonObject
        assertEquals(601, held.get("worker_id").asInt)
        // Compared as sets, so the order of the service ids does not matter.
        assertEquals(setOf(501, 502), held.getAsJsonArray("service_ids").map { it.asInt }.toSet())
        assertTrue(held.get("time").asString.endsWith(" $time:00"))
        // Here the summary follows a tap on the text Next after the time; in bookByServices it
        // followed the time tap alone.
        click(entry, "Next")
        host.waitUntil("the summary") { fragments(entry.supportFragmentManager).any { it is SuperEntrySummary && it.isResumed } }
        assertTrue(host.texts(entry).containsAll(listOf("Women's haircut", "Hair colouring", "Irina Volkova")))
        // The colouring has conditions, accepted before booking.
        acceptAndBook(main, entry)
        assertEquals(held.get("id"), host.backend.state.list("bookings").last().asJsonObject.get("id"))
    }

    @Test
    fun severalServicesWithDifferentWorkersAtOneTime() {
        signIn()
        val (main, entry) = openWizard("services")
        pickServices(entry, "Women's haircut", "Hair colouring")
        // The haircut has one worker, chosen at once; the colouring's is picked.
        host.waitUntil("the workers per service") { host.backend.log.contains("api-beauty /service/masters_on_services") && host.texts(entry).contains("Pavel Orlov") }
        click(entry, "Pavel Orlov")
        click(entry, "Next")
        // Both visits at one time: the backend offers the times both workers are free.
        host.waitUntil("the times for both") { host.backend.log.contains("api-beauty /record/multi_gettimeslist/") }
        val time = pickFirstTime(entry)
        val held = host.backend.state.list("reservations").map { it.asJsonObject }
        // Reservations are read in the backend's list order: the haircut with worker 601, then the
        // colouring with 602.
        assertEquals(listOf(601 to 501, 602 to 502), held.map { it.get("worker_id").asInt to it.getAsJsonArray("service_ids").single().asInt })
        // One after the other from that time, held as the summary shows them.
        assertTrue(held[0].get("time").asString.endsWith(" $time:00"))
        // The second visit starts exactly where the first ends.
        assertEquals(held[0].get("time_to"), held[1].get("time"))
        click(entry, "Next")
        host.waitUntil("the summary") { fragments(entry.supportFragmentManager).any { it is SuperEntrySummary && it.isResumed } }
        // The expected lines come from the app's own DateUtil applied to the held times, so the
        // check follows the app's date format and locale.
        val shown = held.map { visit -> ru.garnetix.util.DateUtil.run { formatDateForEntry(getMillisWithTime(visit.get("time").asString), getMillisWithTime(visit.get("time_to").asString)) } }
        assertTrue(host.texts(entry).toString(), host.texts(entry).containsAll(listOf("Irina Volkova", "Pavel Orlov") + shown))
        acceptAndBook(main, entry)
        // The two newest bookings must carry the held ids in the same order.
        assertEquals(held.map { it.get("id") }, host.backend.state.list("bookings").toList().takeLast(2).map { it.asJsonObject.get("id") })
    }

    @Test
    fun severalServicesAtDifferentTimes() {
        signIn()
        val (main, entry) = openWizard("services")
        pickServices(entry, "Women's haircut", "Hair colouring")
        host.waitUntil("the workers per service") { host.texts(entry).contains("Pavel Orlov") }
        click(entry, "Pavel Orlov")
        click(entry, "Next")
        // The tab of different times: each visit has its own days and times.
        host.waitUntil("the ways of timing") { entry.findViewById<View>(R.id.different_time_button)?.hasOnClickListeners() == true }
        entry.findViewById<View>(R.id.different_time_button).performClick()
        // Looked up again on each call, so every wait sees the current list, and null before the
        // list exists.
        val visits = { entry.findViewById<RecyclerView>(R.id.times_list) }
        // Waits until the second visit's row shows more than one time, so a time other than the
        // first visit's can be picked.
        host.waitUntil("the second visit's times") { visits()?.getChildAt(1)?.let { times(it).size > 1 } == true }
        val first = pickFirstTime(entry)
        // The first visit is held and folds away; the second takes another time of its own.
        host.waitUntil("the first visit folded") { visits().getChildAt(0).findViewById<View>(R.id.time_content).visibility == View.GONE }
        // Its "Change time" opens its times again.
        visits().getChildAt(0).findViewById<View>(R.id.visibility_button).performClick()
        host.waitUntil("the first visit open again") { visits().getChildAt(0).findViewById<View>(R.id.time_content).visibility == View.VISIBLE }
        val second = visits().getChildAt(1)
        // Passing the row as root keeps the search inside the second visit, so the same text in
        // the first row is not matched. Times are compared in 24-hour form.
        click(entry, times(second).first { ru.garnetix.util.AmPmUtils.convertFromAmPm(it) != first }, second)
        // Waits for both holds and for the second row to fold.
        host.waitUntil("the second visit folded") { host.backend.state.list("reservations").size() == 2 && second.findViewById<View>(R.id.time_content).visibility == View.GONE }
        val held = host.backend.state.list("reservations").map { it.asJsonObject }
        assertEquals(listOf(601 to 501, 602 to 502), held.map { it.get("worker_id").asInt to it.getAsJsonArray("service_ids").single().asInt })
        assertTrue(held[0].get("time").asString.endsWith(" $first:00"))
        assertFalse(held[0].get("time") == held[1].get("time"))
        click(entry, "Next")
        host.waitUntil("the summary") { fragments(entry.supportFragmentManager).any { it is SuperEntrySummary && it.isResumed } }
        acceptAndBook(main, entry)
        assertEquals(held.map { it.get("time") }, host.backend.state.list("bookings").toList().takeLast(2).map { it.asJsonObject.get("time") })
    }

    @Test
    fun bookFromTheWorkersPage() {
        signIn()
        // The start activity leads into the main activity, followed as the system would.
        val main = host.followStart(Robolectric.buildActivity(StartActivity::class.java).setup().get()) as FragmentActivity
        host.waitUntil("the catalog") { host.texts(main).contains("Garnet Hair Studio") }
        click(main, "Garnet Hair Studio")
        host.waitUntil("the company's workers") { host.texts(main).contains("Irina Volkova") }
        click(main, "Irina Volkova")
        // Waits for the worker fragment to be resumed and for its text to be drawn.
        host.waitUntil("the worker's page") { fragments(main.supportFragmentManager).any { it is WorkerFragment && it.isResumed } && host.texts(main).contains("Stylist") }
        fragments(main.supportFragmentManager).first { it is WorkerFragment }.requireView().findViewById<View>(R.id.record_button).performClick()
        // The worker page starts the wizard for a result; the test checks the request code and the
        // worker id it carries.
        val asked = shadowOf(main).nextStartedActivityForResult
        assertEquals(2002, asked.requestCode)
        assertEquals(601, asked.intent.getIntExtra("master_id", 0))
        // The test builds the wizard itself from the intent the worker page sent.
        wizard = Robolectric.buildActivity(EntryActivity::class.java, asked.intent).setup()
        val entry = wizard!!.get()
        // Her own services, then her own free times.
        pickServices(entry, "Women's haircut")
        val time = pickFirstTime(entry)
        click(entry, "Next")
        host.waitUntil("the summary") { fragments(entry.supportFragmentManager).any { it is SuperEntrySummary && it.isResumed } }
        click(entry, "Book")
        finishInto(main, entry)
        host.waitUntil("the entry dialog") { fragments(main.supportFragmentManager).any { it is GoToEntryDialog } }
        val booked = host.backend.state.list("bookings").last().asJsonObject
        assertEquals(601 to 501, booked.get("worker_id").asInt to booked.getAsJsonArray("service_ids").single().asInt)
        assertTrue(booked.get("time").asString.endsWith(" $time:00"))
    }

    @Test
    fun prepaymentPageEndsTheBookingAsItsAddressSays() {
        signIn()
        // Changes the backend's company record before the wizard opens, so the company needs
        // prepayment.
        host.backend.state.byId("companies", 101).addProperty("prepayment", true)
        val (main, entry) = openWizard("services")
        pickServices(entry, "Women's haircut")
        pickFirstTime(entry)
        host.waitUntil("the summary") { fragments(entry.supportFragmentManager).any { it is SuperEntrySummary && it.isResumed } }
        val held = host.backend.state.list("reservations").single().asJsonObject
        val summary = fragments(entry.supportFragmentManager).first { it is SuperEntrySummary }.requireView()
        // With prepayment the summary hides the booking button and offers payment instead.
        assertEquals(View.GONE, summary.findViewById<View>(R.id.record_button).visibility)
        summary.findViewById<View>(R.id.payment_button).performClick()
        host.waitUntil("the payment page") { fragments(entry.supportFragmentManager).any { it is PaymentFragment && it.isResumed } }
        val web = fragments(entry.supportFragmentManager).first { it is PaymentFragment }.requireView() as WebView
        val page = shadowOf(web).lastLoadedUrl
        // %5B0%5D is the URL-encoded form of [0], so the page address carries records[0] set to
        // the held visit's id.
        assertTrue(page, page.contains("records%5B0%5D=${held.get("id").asInt}"))
        // The stand-in's page asks what the visit costs and leads back only as failed.
        val html = java.net.URL(page).readText()
        assertTrue(html, html.contains("Prepayment stand-in: 2500") && html.contains("/payment/booking/failure"))
        // Follows the failure link as if the page had led there.
        leadTo(web, "https://${host.backend.dns()}/api/payment/booking/failure")
        // Waits for a dialog message that contains "not", the failure notice.
        host.waitUntil("the failure told") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.contains("not") == true }
        assertFalse(entry.isFinishing)
        ShadowDialog.getLatestDialog().dismiss()
        // Back leaves the payment page for the summary.
        entry.onBackPressed()
        host.waitUntil("the summary again") { fragments(entry.supportFragmentManager).any { it is SuperEntrySummary && it.isResumed } }
        // Paid (set by the test, as a payment service would lead back): the booking ends with the entry.
        fragments(entry.supportFragmentManager).first { it is SuperEntrySummary }.requireView().findViewById<View>(R.id.payment_button).performClick()
        host.waitUntil("the payment page") { fragments(entry.supportFragmentManager).any { it is PaymentFragment && it.isResumed } }
        leadTo(fragments(entry.supportFragmentManager).first { it is PaymentFragment }.requireView() as WebView, "https://${host.backend.dns()}/api/payment/booking/success")
        finishInto(main, entry)
        host.waitUntil("the entry dialog") { fragments(main.supportFragmentManager).any { it is GoToEntryDialog } }
    }

    /** The page's link followed in the web view, as the web view asks its client first. */
    private fun leadTo(web: WebView, url: String) {
        // A minimal request: a GET for the main frame, from a gesture, with no headers.
        val request = object : WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Calls the web view client's hook directly with that request; its return value is not
        // used.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request)
        host.waitUntil("the answer") { true }
    }

    @Test
    fun leavingTheWizardMidwayCancelsTheHeldVisit() {
        signIn()
        val (_, entry) = openWizard("specialists")
        host.waitUntil("the workers") { host.texts(entry).contains("Irina Volkova") }
        click(entry, "Irina Volkova")
        next(entry)
        pickServices(entry, "Women's haircut")
        pickFirstTime(entry)
        // Picking the time held exactly one visit.
        assertEquals(1, host.backend.state.list("reservations").size())
        // Back asks first; "Cancel" stays in the wizard with the visit held.
        entry.onBackPressed()
        // Looked up afresh on each call, so it gives null once the dialog is gone.
        val attention = { fragments(entry.supportFragmentManager).firstOrNull { it is EntryAttentionDialog } as DialogFragment? }
        host.waitUntil("the question") { attention()?.dialog?.isShowing == true }
        attention()!!.requireDialog().findViewById<View>(R.id.cancel_button).performClick()
        host.waitUntil("the question gone") { attention() == null }
        assertFalse(entry.isFinishing)
        // Cancel leaves the hold in place.
        assertEquals(1, host.backend.state.list("reservations").size())
        entry.onBackPressed()
        host.waitUntil("the question") { attention()?.dialog?.isShowing == true }
        attention()!!.requireDialog().findViewById<View>(R.id.ok_button).performClick()
        host.waitUntil("the wizard's end") { entry.isFinishing }
        // The system then destroys the finished activity.
        wizard!!.pause().stop().destroy()
        // The hold is waited for only after destroy, which is when its release shows up in the
        // backend.
        host.waitUntil("the hold let go") { host.backend.state.list("reservations").size() == 0 }
        assertTrue(host.backend.log.contains("api-beauty /record/multi_reservation_cancel"))
    }

    @Test
    fun conditionsAndACommentOnTheSummary() {
        signIn()
        val (main, entry) = openWizard("services")
        pickServices(entry, "Hair colouring")
        pickFirstTime(entry)
        host.waitUntil("the summary") { fragments(entry.supportFragmentManager).any { it is SuperEntrySummary && it.isResumed } }
        val summary = fragments(entry.supportFragmentManager).first { it is SuperEntrySummary }.requireView()
        // The visit has conditions: it is booked only once they are accepted.
        assertEquals(View.GONE, summary.findViewById<View>(R.id.record_button).visibility)
        // The first row of the summary's visit list, which holds the visit's own buttons.
        val row = summary.findViewById<RecyclerView>(R.id.multi_entry_list).getChildAt(0)
        row.findViewById<View>(R.id.btnConditions).performClick()
        // Waits until the bottom dialog has a view.
        host.waitUntil("the conditions") { fragments(entry.supportFragmentManager).any { it is ConditionsBottomDialog && it.view != null } }
        val conditions = fragments(entry.supportFragmentManager).first { it is ConditionsBottomDialog } as DialogFragment
        // Uses the local texts over the dialog's view, since the dialog is not under the
        // activity's decor view.
        host.waitUntil("the conditions' items") { texts(conditions.requireView()).containsAll(listOf("Skin test", "Cancellation")) }
        conditions.dismiss()
        // A comment for the visit.
        row.findViewById<View>(R.id.note).performClick()
        val description = { fragments(entry.supportFragmentManager).firstOrNull { it is DescriptionDialog } as DialogFragment? }
        host.waitUntil("the comment dialog") { description()?.dialog?.isShowing == true }
        // Types the comment, then confirms it with the dialog's button.
        description()!!.requireDialog().findViewById<EditText>(R.id.description_text).setText("Sensitive skin")
        description()!!.requireDialog().findViewById<View>(R.id.dialog_button).performClick()
        host.waitUntil("the comment shown") { host.texts(entry).contains("Sensitive skin") }
        summary.findViewById<View>(R.id.btnPayment).performClick()
        host.waitUntil("the answer") { true }
        // Paying before the conditions are accepted sends no confirmation.
        assertFalse(host.backend.log.contains("api-beauty /record/multi_reservation_confirm"))
        // Setting isChecked fires the checkbox's change listener, the same as a tap.
        summary.findViewById<CheckBox>(R.id.cbAccept).isChecked = true
        summary.findViewById<View>(R.id.btnPayment).performClick()
        finishInto(main, entry)
        val booked = host.backend.state.list("bookings").last().asJsonObject
        assertEquals(listOf(502), booked.getAsJsonArray("service_ids").map { it.asInt })
        // The booking carries the comment and the accepted rule.
        assertEquals("Sensitive skin", booked.get("comment").asString)
        assertTrue(booked.get("rule").asBoolean)
    }

    @Test
    fun stepsFollowTheWayOfBookingWithTheCompanysTitles() {
        // The step labels come from these titles, apart from "Time".
        val titles = Company.Titles(service = "Procedure", services = "Procedures", resources = "Masters")
        // Builds the sequence for a number of services with ids starting at 1, then keeps each
        // step's label and fragment id.
        fun steps(services: Int, worker: Worker?, mode: Int) = StepFactory()
            .createSequence(ArrayList(List(services) { Service(id = it + 1) }), worker, mode, titles).steps.map { it.label to it.fragmentID }
        // Starting from services with none picked: the service choice, then time with a single
        // worker. With two services, each service's worker choice comes before the shared time.
        assertEquals(listOf("Procedures" to Step.CHOOSE_SERVICES, "Time" to Step.TIME_WORKER), steps(0, null, EntryActivity.FROM_SERVICE))
        assertEquals(listOf("Procedures" to Step.CHOOSE_SERVICES, "Masters" to Step.WORKERS_MULTIPLE, "Time" to Step.TIME_MULTIPLE), steps(2, null, EntryActivity.FROM_SERVICE))
        assertEquals(listOf("Masters" to Step.CHOOSE_WORKERS, "Procedure" to Step.SERVICES_MULTIPLE, "Time" to Step.TIME_MULTIPLE), steps(0, null, EntryActivity.FROM_WORKER))
        // Both modes open on the time step alone, with single and multi-visit times respectively.
        assertEquals(listOf("Time" to Step.TIME_WORKER), steps(1, Worker(id = 601), EntryActivity.MOVE_MODE))
        assertEquals(listOf("Time" to Step.TIME_MULTIPLE), steps(1, Worker(id = 601), EntryActivity.RETRY_MODE))
        // Without a mode: a worker's own services at once, else the services' workers, else a worker's services.
        assertEquals(listOf("Time" to Step.TIME_MULTIPLE), steps(1, Worker(id = 601), 0))
        assertEquals(listOf("Masters" to Step.WORKERS_MULTIPLE, "Time" to Step.TIME_MULTIPLE), steps(2, null, 0))
        assertEquals(listOf("Procedures" to Step.CHOOSE_SERVICES, "Time" to Step.TIME_MULTIPLE), steps(0, Worker(id = 601), 0))
    }

    @Test
    fun aTimeTakenMeanwhileIsRefusedAndNoLongerOffered() {
        signIn()
        val (_, entry) = openWizard("specialists")
        host.waitUntil("the workers") { host.texts(entry).contains("Irina Volkova") }
        click(entry, "Irina Volkova")
        next(entry)
        pickServices(entry, "Women's haircut")
        // The first time is read before tapping and turned into 24-hour form for the conflicting
        // bookings.
        host.waitUntil("the free times") { firstTime(entry) != null }
        val shown = firstTime(entry)!!
        val time = ru.garnetix.util.AmPmUtils.convertFromAmPm(shown)
        // Someone else books the worker at that hour on every coming day meanwhile.
        for (day in 0 until 14) {
            // Covers today and the next 13 days.
            val date = java.time.LocalDate.now().plusDays(day.toLong())
            // These bookings belong to user 2, not the signed-in user 1. time_to is the hour after
            // the start, so "14:00" gives "15:00:00".
            host.backend.state.list("bookings").add(com.google.gson.JsonParser.parseString("""{"id": ${90000 + day}, "user_id": 2, "company_id": 101,
                "service_ids": [501], "worker_id": 601, "time": "$date $time:00", "time_to": "$date ${"%02d".format(time.take(2).toInt() + 1)}:00:00", "status": 1}"""))
        }
        // Taps the time that is now taken on every day.
        click(entry, shown)
        val update = { fragments(entry.supportFragmentManager).firstOrNull { it is UpdateTimeDialog } as DialogFragment? }
        host.waitUntil("the refusal") { update()?.dialog?.isShowing == true }
        // The refused tap leaves nothing held.
        assertEquals(0, host.backend.state.list("reservations").size())
        // The page is the user's again: no modal spinner left over it.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) is ProgressBar })
        // The dialog's update button reloads the times, which must no longer begin with the
        // refused one.
        update()!!.requireDialog().findViewById<View>(R.id.update_button).performClick()
        host.waitUntil("the times again") { firstTime(entry) != null && firstTime(entry) != shown }
    }

    private fun signIn() {
        // The backend's user 1 is turned into its public form, wrapped as {"error":{},"data":...}
        // and parsed with the app's own Gson. Storing it signs the app in without going through a
        // login screen.
        val user = backend.State.publicUser(host.backend.state.byId("users", 1))
        Preferences.getInstance().setUserResponse(RetrofitManager.getInstance().gson
            .fromJson("""{"error":{},"data":$user}""", UserResponse::class.java))
    }

    /** The program's start, the catalog's company, its booking button, then the way of booking (the dialog's view id). */
    private fun openWizard(way: String): Pair<FragmentActivity, FragmentActivity> {
        val splash = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // The start activity leads to the main activity, which lists the catalog.
        val main = host.followStart(splash) as FragmentActivity
        host.waitUntil("the catalog") { host.texts(main).contains("Garnet Hair Studio") }
        click(main, "Garnet Hair Studio")
        // Its booking button works once the page has the company's info.
        host.waitUntil("the company page") { fragments(main.supportFragmentManager).any { it is CompanyFragmentV2 && it.isResumed }
            && main.window.decorView.findViewById<View>(R.id.btnRecord)?.hasOnClickListeners() == true }
        main.window.decorView.findViewById<View>(R.id.btnRecord).performClick()
        host.waitUntil("the ways of booking") { fragments(main.supportFragmentManager).any { it is CreateAppointmentDialog && it.view != null } }
        val dialog = fragments(main.supportFragmentManager).first { it is CreateAppointmentDialog } as DialogFragment
        // The dialog binds its options once it has the company with its titles.
        val option = dialog.requireView().findViewById<View>(main.resources.getIdentifier(way, "id", main.packageName))
        host.waitUntil("the options") { option.hasOnClickListeners() }
        option.performClick()
        var intent: Intent? = null
        // Keeps polling until an intent with a component is started, skipping system requests.
        host.waitUntil("the wizard's start") { intent = shadowOf(main).nextStartedActivity; intent?.component != null }
        assertEquals(EntryActivity::class.java.name, intent!!.component!!.className)
        // The test builds the wizard from that intent and keeps its controller.
        wizard = Robolectric.buildActivity(EntryActivity::class.java, intent).setup()
        return main to wizard!!.get()
    }

    /** Ticks the services in the list, then goes on. */
    private fun pickServices(entry: Activity, vararg names: String) {
        // Waits for the first name only; the others are looked up on the same list.
        host.waitUntil("the services") { host.texts(entry).contains(names.first()) }
        // Names are tapped in the order given.
        names.forEach { click(entry, it) }
        next(entry)
    }

    /** The action mode's "Next" (its bar fades in by an animation the test host leaves unplayed). */
    private fun next(entry: Activity) {
        val next = entry.window.decorView.findViewById<TextView>(R.id.action_next)
        // The label is checked so the tap lands on Next and not on another action.
        assertEquals("Next", next.text.toString())
        next.performClick()
        host.waitUntil("the next step") { true }
    }

    /** Taps the first free time shown (the first day's first worker's); returns it in the 24-hour form. */
    private fun pickFirstTime(entry: Activity): String {
        host.waitUntil("the free times") { firstTime(entry) != null }
        val shown = firstTime(entry)!!
        click(entry, shown)
        // The app waits for the hold's answer behind its modal spinner.
        host.waitUntil("the hold's answer") { host.backend.log.contains("main /record/reservation")
            && ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) is ProgressBar } }
        return ru.garnetix.util.AmPmUtils.convertFromAmPm(shown)
    }

    /**
     * The first text on screen, in view order, that looks like a time; null when none is shown.
     */
    private fun firstTime(activity: Activity) = times(activity.window.decorView).firstOrNull()

    /**
     * Matches both forms, for example "9:30", "14:00", "9:30 PM" or "9:30PM".
     */
    private fun times(view: View) = texts(view).filter { it.matches(Regex("\\d{1,2}:\\d\\d( ?[AP]M)?")) }

    /** The summary's conditions accepted and the visits booked; the entry dialog on the main screen. */
    private fun acceptAndBook(main: FragmentActivity, entry: FragmentActivity) {
        val summary = fragments(entry.supportFragmentManager).first { it is SuperEntrySummary }.requireView()
        // Setting isChecked fires the checkbox's listener as a tap would.
        summary.findViewById<CheckBox>(R.id.cbAccept).isChecked = true
        summary.findViewById<View>(R.id.btnPayment).performClick()
        finishInto(main, entry)
        host.waitUntil("the entry dialog") { fragments(main.supportFragmentManager).any { it is GoToEntryDialog } }
    }

    /** The wizard's result goes back to the main screen, as the system hands it on. */
    private fun finishInto(main: Activity, entry: Activity) {
        // Waits for the wizard to finish, which is when its result is set.
        host.waitUntil("the wizard's end") { entry.isFinishing }
        // Passes the wizard's start intent with the result code and data it set, read from its
        // shadow.
        shadowOf(main).receiveResult(entry.intent, shadowOf(entry).resultCode, shadowOf(entry).resultIntent)
    }

    /**
     * Only visible views count, and a hidden parent hides its whole subtree. Unlike the host's
     * version, it starts from any view, so it works on dialog views too.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Includes each fragment's child fragments, recursively, so nested dialogs and steps are
     * found.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** Taps the nearest clickable view around the text. */
    private fun click(activity: Activity, text: String, root: View = activity.window.decorView) {
        // A missing text fails and lists the screen's texts.
        var view: View? = find(root, text) ?: throw AssertionError("No \"$text\" on screen: ${host.texts(activity)}")
        // Climbs the parents until one has a click listener; for example, a time label inside a
        // row whose row handles taps.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        requireNotNull(view) { "Nothing clickable around \"$text\"" }.performClick()
        host.waitUntil("the answer") { true }
    }

    /**
     * Depth-first, in child order, stopping at the first exact text match and skipping subtrees
     * that are not visible.
     */
    private fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }
}
