/*
 * Starts the app from StartActivity, with a saved user or none, switches the bottom navigation to
 * the entries tab, and exercises the FutureEntries and PastEntries pages together with the dialogs
 * and activities they open. Most helpers work on the fragment tree rather than the screen. all
 * flattens nested child fragments. rows forces a tall layout so every row of a page is bound and
 * returns each row's visible texts, and click and confirm tap a row's button and then a tagged
 * dialog's positive button, idling the main looper afterwards so the posted work runs. Tests seed
 * or read host.backend.state collections and check the request log to see what the app asked for;
 * openEntries must run first, since fragment and rows expect the tab's pages to exist.
 */
package ru.garnetix

import android.app.Activity
import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import ru.garnetix.activity.EntryActivity
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.activity.LoginActivity
import ru.garnetix.activity.StartActivity
import ru.garnetix.dialog.CallDialog
import ru.garnetix.dialog.GoToEntryDialog
import ru.garnetix.dialog.entry.MoveDialog
import ru.garnetix.fragment.CompanyFragmentV2
import ru.garnetix.fragment.entry.AbsEntries
import ru.garnetix.fragment.entry.FutureEntries
import ru.garnetix.fragment.entry.PastEntries
import ru.garnetix.fragment.entry.RuleDialog
import ru.garnetix.fragment.groupService.entryTime.GroupServiceEntryTimeFragment
import ru.garnetix.fragment.multientry.summary.SuperEntrySummary
import ru.garnetix.fragment.wrapper.ChatWrapper
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Service
import ru.garnetix.migration.entity.retrofit.response.UserResponse
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.AmPmUtils
import ru.garnetix.util.DateUtil

/**
 * The entries tab from the program's start: the signed-in user's coming and past entries from
 * user/bookings/ on the backend stand-in, cancel, hide and clearing the archive; a guest is
 * offered sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class EntriesTest {

    /**
     * JUnit makes a new instance for each test, so each test starts with its own AppHost and
     * backend state.
     */
    private val host = AppHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun futureAndPastEntriesAreListedOnTheirPages() {
        val main = openEntries(signedIn = true)
        val future = rows(fragment<FutureEntries>(main))
        val past = rows(fragment<PastEntries>(main))
        // Coming entries earliest first, without a status; past ones latest first, with theirs.
        assertEquals(listOf("Women's haircut", "Hair colouring"), future.map(::service))
        // The completed-entry text must appear in no coming row.
        assertTrue(future.none { it.contains(Garnetix.getStr(R.string.completed_entry_txt)) })
        assertEquals(listOf("Women's haircut", "Hair colouring"), past.map(::service))
        assertTrue(past[0].contains(Garnetix.getStr(R.string.completed_entry_txt)))
        assertTrue(past[1].contains(Garnetix.getStr(R.string.cancel_entry_txt)))
        // Log lines pair a backend name with the request path.
        assertTrue(host.backend.log.contains("main /user/bookings/"))
    }

    @Test
    fun aGuestIsOfferedSignIn() {
        val main = openEntries(signedIn = false)
        assertTrue(host.texts(main).contains("Sign in to see your entries"))
        // A guest must not cause the bookings request at all.
        assertFalse(host.backend.log.contains("main /user/bookings/"))
        val signIn = main.findViewById<View>(R.id.auth_button)!!
        assertTrue(signIn.isShown)
        signIn.performClick()
        // followStart returns the activity that main started from the sign-in tap.
        assertTrue(host.followStart(main) is LoginActivity)
    }

    @Test
    fun cancellingAComingEntryRemovesItAndItsCalendarEvent() {
        // The cancel is expected to delete the entry's calendar event, which needs these
        // permissions granted before the app runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        val main = openEntries(signedIn = true)
        val future = fragment<FutureEntries>(main)
        click(future, 0, R.id.tvCancel)
        // Nothing is cancelled until CancelEntryDialog is confirmed.
        confirm(future, "CancelEntryDialog")
        host.waitUntil("the entry to go") { rows(future).size == 1 }
        assertEquals("Hair colouring", service(rows(future)[0]))
        // byId gives null once booking 9001 is gone from the backend state.
        assertEquals(null, host.backend.state.byId("bookings", 9001))
        val deleted = shadowOf(main.contentResolver).deletedUris
        // The event's URI is the Events content URI with the booking id appended; on failure the
        // message prints every deleted URI.
        assertTrue(deleted.toString(), deleted.any { it.toString() == "${CalendarContract.Events.CONTENT_URI}/9001" })
    }

    @Test
    fun anEntryWithRulesShowsThemBeforeTheCancel() {
        val main = openEntries(signedIn = true)
        val future = fragment<FutureEntries>(main)
        // Row 1 has rules, so the cancel first shows a RuleDialog among the fragment's children;
        // single() fails on none or several.
        click(future, 1, R.id.tvCancel)
        val rules = future.childFragmentManager.fragments.filterIsInstance<RuleDialog>().single()
        assertTrue(texts(rules.requireView()).contains("Cancel at least a day before the visit."))
        // Going on past the rules leads to the same CancelEntryDialog as a plain cancel.
        rules.requireView().findViewById<View>(R.id.btnChangeAppointment)!!.performClick()
        confirm(future, "CancelEntryDialog")
        host.waitUntil("the entry to go") { rows(future).size == 1 }
        assertEquals(null, host.backend.state.byId("bookings", 9002))
    }

    @Test
    fun hidingAPastEntryAndClearingTheArchive() {
        val main = openEntries(signedIn = true)
        val past = fragment<PastEntries>(main)
        // Shows the past page before acting on it.
        main.findViewById<ViewPager>(R.id.pager)!!.currentItem = 1
        // On a past row the tvCancel view hides the entry, confirmed through DeleteDialog rather
        // than CancelEntryDialog.
        click(past, 0, R.id.tvCancel)
        confirm(past, "DeleteDialog")
        host.waitUntil("the entry to be hidden") { rows(past).size == 1 }
        // Hiding marks the booking with a hidden field; the record itself stays.
        assertTrue(host.backend.state.byId("bookings", 9003).has("hidden"))
        // The archive_clear toolbar item acts on every remaining past entry, again after a
        // DeleteDialog confirmation.
        main.toolbar.menu.performIdentifierAction(R.id.archive_clear, 0)
        confirm(past, "DeleteDialog")
        host.waitUntil("the archive to clear") { rows(past).isEmpty() }
        assertTrue(host.backend.state.byId("bookings", 9004).has("hidden"))
        // The coming entries stay.
        assertFalse(host.backend.state.byId("bookings", 9001).has("hidden"))
    }

    @Test
    fun movingAnEntryThroughTheWizardGivesItTheNewTime() {
        val main = openEntries(signedIn = true)
        val future = fragment<FutureEntries>(main)
        // On a coming entry without rules, tvMove starts the booking wizard directly as a new
        // activity.
        click(future, 0, R.id.tvMove)
        val wizard = host.followStart(main) as FragmentActivity
        // Waits both for the time-slot request and for a time-shaped text on the wizard's screen.
        host.waitUntil("the free times") { host.backend.log.contains("api-beauty /v1/record/gettimeslist/") && firstTime(wizard) != null }
        // The shown time is converted before the tap; the booking's stored time must later end
        // with it plus ":00" seconds.
        val time = AmPmUtils.convertFromAmPm(firstTime(wizard)!!)
        clickText(wizard, firstTime(wizard)!!)
        (all(wizard.supportFragmentManager.fragments).single { it is MoveDialog } as DialogFragment).dialog!!.findViewById<View>(R.id.move_button)!!.performClick()
        host.waitUntil("the summary") { all(wizard.supportFragmentManager.fragments).any { it is SuperEntrySummary && it.isResumed } }
        wizard.findViewById<View>(R.id.record_button)!!.performClick()
        // The wizard finishing marks the end of the move.
        host.waitUntil("the move") { wizard.isFinishing }
        // The entry has the new time, and the time held for it on the way is let go.
        val moved = host.backend.state.byId("bookings", 9001)
        // For example a converted "10:00" must match a stored time ending in " 10:00:00".
        assertTrue(moved.toString(), moved.get("time").asString.endsWith(" $time:00"))
        assertEquals(0, host.backend.state.list("reservations").size())
        // Hands the wizard's result code and intent back to main, as the platform would on the
        // wizard's finish.
        shadowOf(main).receiveResult(wizard.intent, shadowOf(wizard).resultCode, shadowOf(wizard).resultIntent)
        // The expected row text is built with the app's own date formatter from the stored time
        // and time_to, so it matches however the row formats dates.
        val shown = DateUtil.formatDateForEntry(DateUtil.getMillisWithTime(moved.get("time").asString), DateUtil.getMillisWithTime(moved.get("time_to").asString))
        // Both coming entries remain, with the moved one first.
        host.waitUntil("the moved entry") { rows(future).size == 2 && rows(future)[0].contains(shown) }
        assertEquals("Women's haircut", service(rows(future)[0]))
    }

    @Test
    fun repeatingAPastEntryThroughTheWizardBooksItAgain() {
        val main = openEntries(signedIn = true)
        main.findViewById<ViewPager>(R.id.pager)!!.currentItem = 1
        click(fragment<PastEntries>(main), 0, R.id.tvRetry)
        val wizard = host.followStart(main) as FragmentActivity
        host.waitUntil("the free times") { host.backend.log.contains("api-beauty /v1/record/gettimeslist/") && firstTime(wizard) != null }
        val time = AmPmUtils.convertFromAmPm(firstTime(wizard)!!)
        clickText(wizard, firstTime(wizard)!!)
        // Held, and the app has the hold's answer: the visit's times fold away.
        host.waitUntil("the reservation") { host.backend.state.list("reservations").size() == 1
            && wizard.findViewById<RecyclerView>(R.id.times_list)!!.getChildAt(0).findViewById<View>(R.id.time_content).visibility == View.GONE }
        // Next is tapped only after the hold has its answer.
        clickText(wizard, "Next")
        host.waitUntil("the summary") { all(wizard.supportFragmentManager.fragments).any { it is SuperEntrySummary && it.isResumed } }
        wizard.findViewById<View>(R.id.record_button)!!.performClick()
        host.waitUntil("the booking") { wizard.isFinishing }
        // A new booking of the same service with the same worker; the past one stays.
        val booked = host.backend.state.list("bookings").last().asJsonObject
        assertEquals(listOf(501), booked.getAsJsonArray("service_ids").map { it.asInt })
        assertEquals(601, booked.get("worker_id").asInt)
        assertTrue(booked.get("time").asString.endsWith(" $time:00"))
        // The repeated past booking 9003 is still there.
        assertTrue(host.backend.state.byId("bookings", 9003) != null)
        shadowOf(main).receiveResult(wizard.intent, shadowOf(wizard).resultCode, shadowOf(wizard).resultIntent)
        // After the result main shows GoToEntryDialog, whose positive button leads to the entries.
        host.waitUntil("the entry dialog") { all(main.supportFragmentManager.fragments).any { it is GoToEntryDialog } }
        (all(main.supportFragmentManager.fragments).first { it is GoToEntryDialog } as GoToEntryDialog).binding.positiveButton.performClick()
        // The lookup takes the last FutureEntries in the tree and lastOrNull keeps rows empty
        // until one exists; three rows are the two coming entries plus the new one.
        host.waitUntil("the entries") { rows(all(main.supportFragmentManager.fragments).filterIsInstance<FutureEntries>().lastOrNull()).size == 3 }
        assertEquals("Women's haircut", service(rows(all(main.supportFragmentManager.fragments).filterIsInstance<FutureEntries>().last())[0]))
    }

    @Test
    fun repeatingAnEntryOfACompanyThatIsGoneShowsTheError() {
        val main = openEntries(signedIn = true)
        main.findViewById<ViewPager>(R.id.pager)!!.currentItem = 1
        // Company 101 is removed before the repeat, so the wizard cannot load it.
        host.backend.state.list("companies").remove(host.backend.state.byId("companies", 101))
        click(fragment<PastEntries>(main), 0, R.id.tvRetry)
        val wizard = host.followStart(main)
        // The wizard can't load the company: its error shows in place of an endless spinner.
        host.waitUntil("the error") { wizard.findViewById<View>(R.id.view_error)!!.visibility == View.VISIBLE }
        // Once the error shows, the spinner must be hidden.
        assertEquals(View.GONE, wizard.findViewById<View>(R.id.progress_bar)!!.visibility)
    }

    @Test
    fun theListIsPagedByTwenty() {
        val bookings = host.backend.state.list("bookings")
        // Adds 23 bookings, ids 9101 to 9123, on 2031-01-01 to 2031-01-23; with the two coming
        // entries already seeded that makes 25, a page of 20 and then 5.
        for (i in 1..23) {
            bookings.add(Gson().toJsonTree(mapOf("id" to 9100 + i, "user_id" to 1, "company_id" to 101, "service_ids" to listOf(501),
                "type" to "single", "time" to "2031-01-%02d 10:00:00".format(i), "status" to 1, "rule" to false)))
        }
        val main = openEntries(signedIn = true)
        val list = fragment<FutureEntries>(main).requireView().findViewById<RecyclerView>(R.id.future_visit_list)!!
        // The second page may already follow the first one on its own, as the list lays out.
        host.waitUntil("the first page") { list.adapter!!.itemCount >= 20 }
        // Index 19 is the last row of the first page; bringing it into view is what asks for the
        // second page.
        list.scrollToPosition(19)
        host.waitUntil("the second page") { list.adapter!!.itemCount == 25 }
    }

    // A screen wide enough to show every day of the calendar.
    @Config(qualifiers = "w1200dp-h3000dp")
    @Test
    fun repeatingAGroupEntryBooksItsGroupServiceAgainAndTheEntryIsListed() {
        // A place the user had in a past Morning Yoga slot.
        host.backend.state.list("group_slots").add(json("id" to 890, "service_id" to 701, "date" to "2025-05-05", "time" to "09:00", "time_to" to "10:00", "max_count" to 8, "worker" to "Olga"))
        // The user's booking of one place in slot 890.
        host.backend.state.list("group_bookings").add(json("id" to 9900, "user_id" to 1, "slot_id" to 890, "places" to 1))
        val main = openEntries(signedIn = true)
        main.findViewById<ViewPager>(R.id.pager)!!.currentItem = 1
        val past = fragment<PastEntries>(main)
        // The group entry is the first past row.
        assertTrue(rows(past)[0].containsAll(listOf("Morning Yoga", "Olga")))
        click(past, 0, R.id.tvRetry)
        // The group service's own time screen, not the booking wizard.
        assertFalse(generateSequence { shadowOf(main).nextStartedActivity }.any { it.component?.className == EntryActivity::class.java.name })
        // The first answer selects a day, whose own query must come back before a month is picked.
        host.waitUntil("the group service's slots") { all(main.supportFragmentManager.fragments).any { it is GroupServiceEntryTimeFragment && it.isResumed } && host.texts(main).contains("January")
            && host.backend.log.count { it == "main /groupbooking/booking_list/" } == 2 && main.findViewById<View>(R.id.progress_bar)!!.visibility != View.VISIBLE }
        assertTrue(host.backend.log.contains("main /groupbooking/booking_list/"))
        // Only the repeated service's slots are offered, not another group service's.
        assertFalse(host.texts(main).contains("Evening Stretching"))
        // The month's tag, not the month shown on its days in the calendar above.
        clickText(main.requireViewById<View>(R.id.rvFilterTags), "January")
        // Day "15" shows once January's days are loaded.
        host.waitUntil("January's days") { host.texts(main).contains("15") }
        clickText(main, "15")
        host.waitUntil("the day's slot") { slot(main) != null }
        clickText(main, slot(main)!!)
        clickText(main, "Continue")
        host.waitUntil("the confirmation") { (main.findViewById<RecyclerView>(R.id.rvConfirmEntries)?.adapter?.itemCount ?: 0) > 0 && host.texts(main).contains("Continue") }
        clickText(main, "Continue")
        host.waitUntil("the booking") { all(main.supportFragmentManager.fragments).any { it is GoToEntryDialog } }
        // The new booking must be the user's only one in slot 801.
        val booked = host.backend.state.find("group_bookings") { it.get("user_id").asInt == 1 && it.get("slot_id").asInt == 801 }
        assertEquals(1, booked.size)
        // "To my entries": the coming entries list the new group entry first, without a move.
        (all(main.supportFragmentManager.fragments).first { it is GoToEntryDialog } as GoToEntryDialog).binding.positiveButton.performClick()
        host.waitUntil("the entries") { rows(all(main.supportFragmentManager.fragments).filterIsInstance<FutureEntries>().lastOrNull()).size == 3 }
        val row = rows(all(main.supportFragmentManager.fragments).filterIsInstance<FutureEntries>().last())[0]
        assertTrue(row.toString(), row.containsAll(listOf("Morning Yoga", "Garnet Hair Studio", "Olga")))
        assertFalse(row.contains("Move"))
    }

    @Test
    fun cancellingAGroupEntryFreesItsPlace() {
        // A coming booking of two places in slot 802.
        host.backend.state.list("group_bookings").add(json("id" to 9901, "user_id" to 1, "slot_id" to 802, "places" to 2))
        val main = openEntries(signedIn = true)
        val future = fragment<FutureEntries>(main)
        assertTrue(rows(future)[0].contains("Morning Yoga"))
        click(future, 0, R.id.tvCancel)
        confirm(future, "CancelEntryDialog")
        // Three rows before the cancel, two after.
        host.waitUntil("the entry to go") { rows(future).size == 2 }
        // The group booking record is removed, not just marked.
        assertTrue(host.backend.state.find("group_bookings") { it.get("id").asInt == 9901 }.isEmpty())
    }

    @Test
    fun theRulesOfAnEntryShowInItsRowAndBeforeAMove() {
        val main = openEntries(signedIn = true)
        val future = fragment<FutureEntries>(main)
        // Row 1 shows its rule text inside the row itself.
        assertTrue(rows(future)[1].contains("Free cancel up to 24 hours before the visit."))
        click(future, 1, R.id.tvMove)
        // A move on an entry with rules also goes through RuleDialog first, which here shows the
        // move_appointment text.
        val rules = future.childFragmentManager.fragments.filterIsInstance<RuleDialog>().single()
        assertTrue(texts(rules.requireView()).contains(Garnetix.getStr(R.string.move_appointment)))
        rules.requireView().findViewById<View>(R.id.btnChangeAppointment)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Only the started intent is checked here; the wizard itself is not run.
        val intent = shadowOf(main).nextStartedActivityForResult
        assertEquals(32, intent.intent.getIntExtra("create_mode", 0))
        // Both extras default to 0 when absent, so a missing extra fails here.
        assertEquals(9002L, intent.intent.getLongExtra("entry_id", 0))
    }

    @Test
    fun anEntryOpensItsCompany() {
        val main = openEntries(signedIn = true)
        click(fragment<FutureEntries>(main), 0, R.id.tvCompany)
        host.waitUntil("the company page") {
            // Both the resumed CompanyFragmentV2 and its info request must be present.
            all(main.supportFragmentManager.fragments).any { it is CompanyFragmentV2 && it.isResumed } && host.backend.log.contains("api-beauty /v1/company/info")
        }
    }

    @Test
    fun anEntryCallsItsCompany() {
        val main = openEntries(signedIn = true)
        val future = fragment<FutureEntries>(main)
        contact(future, R.id.phone)
        // The phone item shows CallDialog among the fragment's children under this tag.
        val call = future.childFragmentManager.findFragmentByTag("CallDialog") as CallDialog
        call.dialog!!.findViewById<View>(R.id.positive_button)!!.performClick()
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dial intent carries the company's phone number as a tel: URI.
        assertEquals("tel:74950000101", dial.data.toString())
    }

    @Test
    fun anEntryOpensTheChatWithItsCompany() {
        val main = openEntries(signedIn = true)
        contact(fragment<FutureEntries>(main), R.id.chat)
        host.waitUntil("the chat") { all(main.supportFragmentManager.fragments).any { it is ChatWrapper && it.isResumed } }
        assertTrue(host.backend.log.contains("chat /dialog/get"))
        // The chat is opened with the company's id 101 in its bsID argument.
        assertEquals(101, all(main.supportFragmentManager.fragments).first { it is ChatWrapper }.requireArguments().getInt("bsID"))
    }

    /** Picks the item of the first entry's contact menu. */
    private fun contact(fragment: AbsEntries, item: Int) {
        click(fragment, 0, R.id.tvContact)
        // The latest popup menu is the one the contact tap just showed.
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the menu's listener with the item, as a tap on it would.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(item))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Gson turns the map into a JsonObject; numbers stay JSON numbers and strings stay strings.
     */
    private fun json(vararg pairs: Pair<String, Any>): JsonObject = Gson().toJsonTree(mapOf(*pairs)).asJsonObject

    /**
     * One or two hour digits, a colon, two minute digits and an optional AM or PM with an optional
     * space: "9:00" and "10:30 PM" match, "9:0" does not.
     */
    private fun firstTime(activity: Activity) = host.texts(activity).firstOrNull { it.matches(Regex("\\d{1,2}:\\d\\d( ?[AP]M)?")) }

    /** The 09:00-10:00 slot, shown in the 12- or 24-hour form. */
    private fun slot(main: Activity) = host.texts(main).firstOrNull { it.contains("-") && it.contains("9:00") }

    /** Taps the nearest clickable view around the text. */
    private fun clickText(activity: Activity, text: String) = clickText(activity.window.decorView, text)

    private fun clickText(root: View, text: String) {
        // Fails naming the text when no visible view shows it exactly.
        var view: View? = find(root, text) ?: throw AssertionError("No \"$text\" in $root")
        // The text often sits inside a clickable row, so this climbs to the first view with a
        // click listener.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        // Reaching the top of the tree without a listener fails with this message.
        requireNotNull(view) { "Nothing clickable around \"$text\"" }.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Depth first, first match wins; a view that is GONE or INVISIBLE hides its whole subtree from
     * the search.
     */
    private fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** From the program's start to the entries tab, as a tap on its bottom navigation item. */
    private fun openEntries(signedIn: Boolean): GarnetixActivity {
        if (signedIn) {
            // The user is stored before StartActivity runs, so the start reads it.
            Preferences.getInstance().setUserResponse(
                Gson().fromJson("""{"error":{},"data":{"id":1,"token":"token-anna"}}""", UserResponse::class.java)
            )
        }
        val splash = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val main = host.followStart(splash) as GarnetixActivity
        // The catalog's company name marks the main screen as loaded before the tab switch.
        host.waitUntil("the catalog") { host.texts(main).contains("Garnet Hair Studio") }
        // Setting selectedItemId acts as a tap on the item and runs the navigation's selection
        // listener.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.nav_entries
        // Signed in, both pages must have rows; as a guest the tab must show the sign-in text.
        if (signedIn) host.waitUntil("the entries") {
            val pages = all(main.supportFragmentManager.fragments)
            rows(pages.filterIsInstance<FutureEntries>().firstOrNull()).isNotEmpty() && rows(pages.filterIsInstance<PastEntries>().firstOrNull()).isNotEmpty()
        }
        else host.waitUntil("the entries tab") { host.texts(main).contains("Sign in") }
        return main
    }

    /**
     * first() throws if no fragment of that type is anywhere in the tree.
     */
    private inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T =
        all(activity.supportFragmentManager.fragments).filterIsInstance<T>().first()

    /**
     * Parent before children, recursively, so fragment<T> finds the outermost match first.
     */
    fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    /** The visible texts of each row of the entry list. */
    private fun rows(fragment: AbsEntries?): List<List<String>> {
        // Both pages use the same list id; a null fragment or one without a view gives no rows.
        val list = fragment?.view?.findViewById<RecyclerView>(R.id.future_visit_list) ?: return emptyList()
        // Measuring and laying out 1080 by 20000 pixels lets the list bind every row at once, not
        // only those fitting the screen; a row still without a view is dropped by mapNotNull.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.layoutManager?.findViewByPosition(it) }.map { texts(it) }
    }

    /**
     * Throws if the row names neither service.
     */
    private fun service(row: List<String>) = row.first { it == "Women's haircut" || it == "Hair colouring" }

    /**
     * Like find, but collects all visible texts in tree order and skips hidden subtrees.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun click(fragment: AbsEntries, position: Int, id: Int) {
        // Called only for its layout, so the row at the position has a view.
        rows(fragment)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.future_visit_list)!!
        // Throws if the row or the button with that id is missing.
        list.layoutManager!!.findViewByPosition(position)!!.findViewById<View>(id)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Taps the confirming button of the fragment's dialog. */
    private fun confirm(fragment: Fragment, tag: String) {
        // Idles first so the dialog shown by the previous tap is attached before the lookup by
        // tag.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = fragment.childFragmentManager.findFragmentByTag(tag) as DialogFragment
        dialog.dialog!!.findViewById<View>(R.id.positive_button)!!.performClick()
        // Runs the work the confirmation posts, such as the request that follows it.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }
}
