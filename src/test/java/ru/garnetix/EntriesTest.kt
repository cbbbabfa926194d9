package ru.garnetix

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
import ru.garnetix.activity.EntryActivity
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.activity.LoginActivity
import ru.garnetix.activity.StartActivity
import ru.garnetix.fragment.entry.AbsEntries
import ru.garnetix.fragment.entry.FutureEntries
import ru.garnetix.fragment.entry.PastEntries
import ru.garnetix.fragment.entry.RuleDialog
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Service
import ru.garnetix.migration.entity.retrofit.response.UserResponse
import ru.garnetix.preferences.Preferences

/**
 * The entries tab from the program's start: the signed-in user's coming and past entries from
 * user/bookings/ on the backend stand-in, cancel, hide and clearing the archive; a guest is
 * offered sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class EntriesTest {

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
        assertTrue(future.none { it.contains(Garnetix.getStr(R.string.completed_entry_txt)) })
        assertEquals(listOf("Women's haircut", "Hair colouring"), past.map(::service))
        assertTrue(past[0].contains(Garnetix.getStr(R.string.completed_entry_txt)))
        assertTrue(past[1].contains(Garnetix.getStr(R.string.cancel_entry_txt)))
        assertTrue(host.backend.log.contains("main /user/bookings/"))
    }

    @Test
    fun aGuestIsOfferedSignIn() {
        val main = openEntries(signedIn = false)
        assertTrue(host.texts(main).contains("Sign in to see your entries"))
        assertFalse(host.backend.log.contains("main /user/bookings/"))
        main.findViewById<View>(R.id.auth_button)!!.performClick()
        assertTrue(host.followStart(main) is LoginActivity)
    }

    @Test
    fun cancellingAComingEntryRemovesItAndItsCalendarEvent() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        val main = openEntries(signedIn = true)
        val future = fragment<FutureEntries>(main)
        click(future, 0, R.id.tvCancel)
        confirm(future, "CancelEntryDialog")
        host.waitUntil("the entry to go") { rows(future).size == 1 }
        assertEquals("Hair colouring", service(rows(future)[0]))
        assertEquals(null, host.backend.state.byId("bookings", 9001))
        val deleted = shadowOf(main.contentResolver).deletedUris
        assertTrue(deleted.toString(), deleted.any { it.toString() == "${CalendarContract.Events.CONTENT_URI}/9001" })
    }

    @Test
    fun anEntryWithRulesShowsThemBeforeTheCancel() {
        val main = openEntries(signedIn = true)
        val future = fragment<FutureEntries>(main)
        click(future, 1, R.id.tvCancel)
        val rules = future.childFragmentManager.fragments.filterIsInstance<RuleDialog>().single()
        assertTrue(texts(rules.requireView()).contains("Cancel at least a day before the visit."))
        rules.requireView().findViewById<View>(R.id.btnChangeAppointment)!!.performClick()
        confirm(future, "CancelEntryDialog")
        host.waitUntil("the entry to go") { rows(future).size == 1 }
        assertEquals(null, host.backend.state.byId("bookings", 9002))
    }

    @Test
    fun hidingAPastEntryAndClearingTheArchive() {
        val main = openEntries(signedIn = true)
        val past = fragment<PastEntries>(main)
        main.findViewById<ViewPager>(R.id.pager)!!.currentItem = 1
        click(past, 0, R.id.tvCancel)
        confirm(past, "DeleteDialog")
        host.waitUntil("the entry to be hidden") { rows(past).size == 1 }
        assertTrue(host.backend.state.byId("bookings", 9003).has("hidden"))
        main.toolbar.menu.performIdentifierAction(R.id.archive_clear, 0)
        confirm(past, "DeleteDialog")
        host.waitUntil("the archive to clear") { rows(past).isEmpty() }
        assertTrue(host.backend.state.byId("bookings", 9004).has("hidden"))
        // The coming entries stay.
        assertFalse(host.backend.state.byId("bookings", 9001).has("hidden"))
    }

    @Test
    fun moveOpensTheBookingWizardForTheEntry() {
        val main = openEntries(signedIn = true)
        click(fragment<FutureEntries>(main), 0, R.id.tvMove)
        val intent = shadowOf(main).nextStartedActivityForResult
        assertEquals(EntryActivity::class.java.name, intent.intent.component!!.className)
        assertEquals(1220, intent.requestCode)
        assertEquals(32, intent.intent.getIntExtra("create_mode", 0))
        assertEquals(9001L, intent.intent.getLongExtra("entry_id", 0))
        assertEquals(601, intent.intent.getIntExtra("master_id", 0))
    }

    @Test
    fun repeatOpensTheBookingWizardWithThePastServices() {
        val main = openEntries(signedIn = true)
        main.findViewById<ViewPager>(R.id.pager)!!.currentItem = 1
        click(fragment<PastEntries>(main), 0, R.id.tvRetry)
        val intent = shadowOf(main).nextStartedActivityForResult
        assertEquals(2002, intent.requestCode)
        assertEquals(12, intent.intent.getIntExtra("create_mode", 0))
        assertEquals(listOf(501), intent.intent.getParcelableArrayListExtra<Service>("services")!!.map { it.id })
        assertEquals(101, intent.intent.getParcelableExtra<Company>("beauty_shop")!!.id)
    }

    @Test
    fun theListIsPagedByTwenty() {
        val bookings = host.backend.state.list("bookings")
        for (i in 1..23) {
            bookings.add(Gson().toJsonTree(mapOf("id" to 9100 + i, "user_id" to 1, "company_id" to 101, "service_ids" to listOf(501),
                "type" to "single", "time" to "2031-01-%02d 10:00:00".format(i), "status" to 1, "rule" to false)))
        }
        val main = openEntries(signedIn = true)
        val list = fragment<FutureEntries>(main).requireView().findViewById<RecyclerView>(R.id.future_visit_list)!!
        assertEquals(20, list.adapter!!.itemCount)
        list.scrollToPosition(19)
        host.waitUntil("the second page") { list.adapter!!.itemCount == 25 }
    }

    /** From the program's start to the entries tab, as a tap on its bottom navigation item. */
    private fun openEntries(signedIn: Boolean): GarnetixActivity {
        if (signedIn) {
            Preferences.getInstance().setUserResponse(
                Gson().fromJson("""{"error":{},"data":{"id":1,"token":"token-anna"}}""", UserResponse::class.java)
            )
        }
        val splash = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val main = host.followStart(splash) as GarnetixActivity
        host.waitUntil("the catalog") { host.texts(main).contains("Garnet Hair Studio") }
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.nav_entries
        if (signedIn) host.waitUntil("the entries") {
            val pages = all(main.supportFragmentManager.fragments)
            rows(pages.filterIsInstance<FutureEntries>().firstOrNull()).isNotEmpty() && rows(pages.filterIsInstance<PastEntries>().firstOrNull()).isNotEmpty()
        }
        else host.waitUntil("the entries tab") { host.texts(main).contains("Sign in") }
        return main
    }

    private inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T =
        all(activity.supportFragmentManager.fragments).filterIsInstance<T>().first()

    fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    /** The visible texts of each row of the entry list. */
    private fun rows(fragment: AbsEntries?): List<List<String>> {
        val list = fragment?.view?.findViewById<RecyclerView>(R.id.future_visit_list) ?: return emptyList()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.layoutManager?.findViewByPosition(it) }.map { texts(it) }
    }

    private fun service(row: List<String>) = row.first { it == "Women's haircut" || it == "Hair colouring" }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun click(fragment: AbsEntries, position: Int, id: Int) {
        rows(fragment)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.future_visit_list)!!
        list.layoutManager!!.findViewByPosition(position)!!.findViewById<View>(id)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Taps the confirming button of the fragment's dialog. */
    private fun confirm(fragment: Fragment, tag: String) {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = fragment.childFragmentManager.findFragmentByTag(tag) as DialogFragment
        dialog.dialog!!.findViewById<View>(R.id.positive_button)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }
}
