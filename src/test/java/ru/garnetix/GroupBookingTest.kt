package ru.garnetix

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.garnetix.activity.StartActivity
import ru.garnetix.dialog.GoToEntryDialog
import ru.garnetix.fragment.CompanyFragmentV2
import ru.garnetix.fragment.groupService.entryTime.GroupServiceEntryTimeFragment
import ru.garnetix.fragment.groupService.groupServices.GroupServicesFragment
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.entity.retrofit.response.UserResponse
import ru.garnetix.preferences.Preferences

/**
 * Group-service booking: from the program's start to a company's page, then its group services,
 * listed by the backend stand-in from the seeded slots and filtered by month, day part and weekend.
 */
// A screen large enough to show every row and chip at once.
@Config(qualifiers = "w1200dp-h3000dp")
@RunWith(RobolectricTestRunner::class)
class GroupBookingTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun groupServicesAreListedFilteredAndReset() {
        val main = openGroupServices()
        val shown = host.texts(main)
        assertTrue(shown.toString(), shown.containsAll(listOf("Morning Yoga", "Evening Stretching", "January", "February")))
        assertFalse(shown.contains("Nail Art Class"))
        // The month's tag, not the month shown on its days in the calendar above.
        click(main.requireViewById<View>(R.id.rvFilterTags), "February")
        host.waitUntil("the February services") { !host.texts(main).contains("Morning Yoga") }
        assertTrue(host.texts(main).contains("Evening Stretching"))
        click(main, "Morning")
        host.waitUntil("nothing found") { !host.texts(main).contains("Evening Stretching") && host.texts(main).contains("Reset filters") }
        click(main, "Reset")
        host.waitUntil("the whole list again") { host.texts(main).containsAll(listOf("Morning Yoga", "Evening Stretching")) }
        assertFalse(host.texts(main).contains("Reset filters"))
    }

    @Test
    fun dayPartAndWeekendChipsFilterBySlotTime() {
        val main = openGroupServices()
        click(main, "Evening")
        host.waitUntil("the evening services") { !host.texts(main).contains("Morning Yoga") }
        assertTrue(host.texts(main).contains("Evening Stretching"))
        click(main, "Evening")
        host.waitUntil("the whole list") { host.texts(main).contains("Morning Yoga") }
        click(main, "Weekend")
        // Only Morning Yoga has a slot on a Saturday (2027-01-16).
        host.waitUntil("the weekend services") { !host.texts(main).contains("Evening Stretching") && host.texts(main).contains("Morning Yoga") }
        // The days of the calendar are those of the matching slots.
        assertEquals(listOf("16"), host.texts(main).filter { it == "15" || it == "16" })
    }

    @Test
    fun twoDayPartsShowTheServicesOfBoth() {
        val main = openGroupServices()
        click(main, "Morning")
        host.waitUntil("the morning services") { host.texts(main).contains("Morning Yoga") && !host.texts(main).contains("Evening Stretching") }
        click(main, "Evening")
        host.waitUntil("the services of both") { host.texts(main).containsAll(listOf("Morning Yoga", "Evening Stretching")) }
    }

    @Test
    fun aGroupServiceOpensWithItsDescription() {
        val main = openGroupServices()
        click(main, "Morning Yoga")
        host.waitUntil("the group service") { host.texts(main).contains("Yoga for every level") }
        assertTrue(host.backend.log.contains("main /groupbooking/service_item/"))
        assertTrue(host.texts(main).contains("1500 RUB"))
    }

    @Test
    fun aPlaceInAGroupSlotIsBookedAndAFullSlotRefuses() {
        signIn()
        val main = openGroupServices()
        // Another service's earlier slot: the calendar still opens on the asked service's first day.
        host.backend.state.list("group_slots").add(JsonObject().apply { addProperty("id", 806); addProperty("service_id", 701)
            addProperty("date", "2027-01-11"); addProperty("time", "09:00"); addProperty("time_to", "10:00"); addProperty("max_count", 8); addProperty("worker", "Olga") })
        clickIn(main, "Evening Stretching", "Book")
        host.waitUntil("the slots") { host.backend.log.contains("main /groupbooking/booking_list/") && slotTime(main) != null }
        click(main, slotTime(main)!!)
        click(main, "Continue")
        host.waitUntil("the confirmation") { host.backend.log.contains("main /groupbooking/place_list/") && host.texts(main).contains("Evening Stretching") }
        // Someone else takes the last place of the slot meanwhile: the backend refuses, nothing is booked.
        val others = JsonObject().apply { addProperty("id", 990); addProperty("user_id", 2); addProperty("slot_id", 803); addProperty("places", 1) }
        host.backend.state.list("group_bookings").add(others)
        click(main, "Continue")
        host.waitUntil("the refusal") { host.backend.log.count { it == "main /groupbooking/confirm/" } == 1 }
        assertEquals(2, host.backend.state.list("group_bookings").size())
        assertFalse(fragments(main.supportFragmentManager).any { it is GoToEntryDialog })
        // The place frees up again: the booking is held for the signed-in user.
        host.backend.state.list("group_bookings").remove(others)
        click(main, "Continue")
        host.waitUntil("the entry dialog") { fragments(main.supportFragmentManager).any { it is GoToEntryDialog } }
        val booked = host.backend.state.list("group_bookings").last().asJsonObject
        assertEquals(listOf(1, 803, 1), listOf("user_id", "slot_id", "places").map { booked.get(it).asInt })
    }

    @Test
    fun bookingFromTheCompanysGroupWidgetOpensTheSlots() {
        signIn()
        val main = openCompany()
        clickIn(main, "Morning Yoga", "Book")
        host.waitUntil("the group service's slots") { fragments(main.supportFragmentManager).any { it is GroupServiceEntryTimeFragment && it.isResumed } }
    }

    /** The evening slot (19:00-20:00, shown in the 12- or 24-hour form). */
    private fun slotTime(main: Activity) = host.texts(main).firstOrNull { it.contains("-") && (it.startsWith("19:00") || it.contains("7:00")) }

    private fun signIn() {
        val user = backend.State.publicUser(host.backend.state.byId("users", 1))
        Preferences.getInstance().setUserResponse(RetrofitManager.getInstance().gson
            .fromJson("""{"error":{},"data":$user}""", UserResponse::class.java))
    }

    /** The program's start, then the catalog's company with its group services. */
    private fun openCompany(): FragmentActivity {
        val splash = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val main = host.followStart(splash) as FragmentActivity
        host.waitUntil("the catalog") { host.texts(main).contains("Garnet Hair Studio") }
        click(main, "Garnet Hair Studio")
        host.waitUntil("the company page") { fragments(main.supportFragmentManager).any { it is CompanyFragmentV2 && it.isResumed } && host.backend.log.contains("api-beauty /v1/company/info") }
        host.waitUntil("the company's group services") { host.texts(main).contains("Morning Yoga") || host.listTexts(main).contains("Morning Yoga") }
        return main
    }

    /** The company's group services as its widget opens them. */
    private fun openGroupServices(): FragmentActivity {
        val main = openCompany()
        // What the widget's "more" button runs.
        val company = fragments(main.supportFragmentManager).first { it is CompanyFragmentV2 }
        CompanyFragmentV2::class.java.getDeclaredMethod("startGroupServices").apply { isAccessible = true }.invoke(company)
        host.waitUntil("the group services") { fragments(main.supportFragmentManager).any { it is GroupServicesFragment && it.isResumed } && host.texts(main).contains("Evening Stretching") }
        assertTrue(host.backend.log.contains("main /groupbooking/service_list/"))
        return main
    }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** Taps the nearest clickable view around the text. */
    private fun click(activity: Activity, text: String) = click(activity.window.decorView, text)

    /** Taps the nearest clickable view around the text within root. */
    private fun click(root: View, text: String) {
        var view: View? = find(root, text) ?: throw AssertionError("No \"$text\" in $root")
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        requireNotNull(view) { "Nothing clickable around \"$text\"" }.performClick()
        host.waitUntil("the answer") { true }
    }

    /** Taps the view with the text inside the row (or card) that shows rowText. */
    private fun clickIn(activity: Activity, rowText: String, text: String) {
        var row: View? = find(activity.window.decorView, rowText) ?: throw AssertionError("No \"$rowText\" on screen")
        while (row != null && (row !is ViewGroup || find(row, text) == null)) row = row.parent as? View
        find(requireNotNull(row) { "No \"$text\" around \"$rowText\"" }, text)!!.performClick()
        host.waitUntil("the answer") { true }
    }

    private fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }
}
