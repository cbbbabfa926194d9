/*
 * Robolectric tests that pin down the app's helpers: server date strings and the texts screens
 * show, the 12-hour clock, money, phone and name formatting, list paging, badge counts and the
 * stored app language. setUp fixes the JVM-wide locale, time zone and device clock setting, and
 * tearDown restores the locale and zone, so every expected string depends on that shared state.
 * Paging is driven through a real RecyclerView that the Rows adapter lays out by hand. Badge
 * changes go in through RepositoryImpl and reach subscribers only once the main looper is idled.
 */
package ru.garnetix.util

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.garnetix.Garnetix
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.Badges
import ru.garnetix.migration.entity.retrofit.response.BadgesResponse
import ru.garnetix.migration.entity.retrofit.response.MessagesBadgeResponse
import ru.garnetix.migration.util.BadgesHolder
import ru.garnetix.preferences.Preferences

/**
 * The rules of the app's helpers that the screens rest on: the server's date forms and the forms
 * the screens show, money, phone and name text, the 12-hour clock, paging of the lists, the badge
 * counts and the app language.
 */
@RunWith(RobolectricTestRunner::class)
class UtilRulesTest {

    /**
     * A getter rather than a stored value, so the application is looked up at each use and not
     * when the test object is built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Locale and zone are JVM-wide, and the language test switches the default to Russian, so both
     * are saved here and put back in tearDown to keep later tests from inheriting them.
     */
    private lateinit var savedLocale: Locale
    private lateinit var savedZone: TimeZone

    /** Friday, 15 March 2024, 14:30 local time. */
    private var visit = 0L

    @Before
    fun setUp() {
        savedLocale = Locale.getDefault()
        savedZone = TimeZone.getDefault()
        // The saved values must be captured before these overrides.
        Locale.setDefault(Locale.US)
        // Local time away from UTC, so that a day that is counted in UTC shows.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Moscow"))
        // at() builds its Calendar in the default zone, so this has to come after setDefault;
        // computed earlier, visit would be 14:30 in the previous zone.
        visit = at(2024, Calendar.MARCH, 15, 14, 30)
        // Each test starts on the 24-hour clock; the twelve-hour test switches to 12 and back
        // itself.
        useClock(is24 = true)
    }

    @After
    fun tearDown() {
        Locale.setDefault(savedLocale)
        TimeZone.setDefault(savedZone)
    }

    // region DateUtil, AmPmUtils

    @Test
    fun serverDateFormsParseToLocalMomentsAndBack() {
        // The date alone parses to local midnight, not to UTC midnight.
        assertEquals(at(2024, Calendar.MARCH, 15, 0, 0), DateUtil.getMillis("2024-03-15"))
        assertEquals(visit, DateUtil.getMillisWithTime("2024-03-15 14:30:00"))
        // The schedule screen joins a date and an "HH:mm" time without seconds.
        assertEquals(visit, DateUtil.getMillisWithTime("2024-03-15 14:30"))
        assertEquals(visit, DateUtil.createDateTime("2024-03-15", "14:30"))
        // Formatting goes back through local time too, so visit turns back into the same server
        // strings.
        assertEquals("2024-03-15", DateUtil.createDate(visit))
        assertEquals("2024-03-15 14:30:00", DateUtil.createFullUnixDateTime(visit))
        // The month here counts from 1, while Calendar.MARCH is 2.
        assertEquals(3, DateUtil.getMonthFromMonthDate("2024-03-15"))
        // Missing or malformed values give 0, not an exception.
        assertEquals(0L, DateUtil.getMillis(null))
        // Unparseable text and a missing time part both give 0.
        assertEquals(0L, DateUtil.getMillisWithTime("soon"))
        assertEquals(0L, DateUtil.createDateTime("2024-03-15", null))
    }

    @Test
    fun calendarFieldsAndDayNumbersFollowLocalTime() {
        assertEquals(Calendar.FRIDAY, DateUtil.getWeekDayFromDate(visit))
        assertEquals(Calendar.MARCH, DateUtil.getCalendarMonthFromDate(visit))
        // The day comes back as text, while the year and hour come back as numbers.
        assertEquals("15", DateUtil.getDayFromDate(visit))
        assertEquals(2024, DateUtil.getYearFromDate(visit))
        assertEquals(14, DateUtil.getHourFromDate(visit))
        assertEquals(at(2024, Calendar.MARCH, 15, 0, 0), DateUtil.resetTimeToMidnight(visit))
        // The chat lists say "today" and "yesterday" by day numbers: a day runs from midnight
        // to midnight in local time, and the previous day is one less.
        val midnight = at(2024, Calendar.MARCH, 15, 0, 0)
        val lateEvening = at(2024, Calendar.MARCH, 15, 23, 59)
        assertEquals(DateUtil.getDayNumber(midnight), DateUtil.getDayNumber(lateEvening))
        // One minute before midnight is 23:59 on the 14th, so its day number is one lower.
        assertEquals(DateUtil.getDayNumber(midnight) - 1, DateUtil.getDayNumber(midnight - 60_000))
    }

    @Test
    fun screensShowDatesDurationsAndVisits() {
        // One hour after visit.
        val end = at(2024, Calendar.MARCH, 15, 15, 30)
        assertEquals("14:30", DateUtil.createTime(visit))
        assertEquals("15 March", DateUtil.createUiMonth(visit))
        assertEquals("15 March, Fri", DateUtil.createUIDate(visit))
        assertEquals("15 March 2024", DateUtil.createUiDateWithoutTime(visit))
        assertEquals("15 March 2024, 14:30", DateUtil.createUiDate(visit))
        assertEquals("March", DateUtil.getFullMonth(Calendar.MARCH))
        assertEquals("Fri, 15 March, 14:30 – 15:30", DateUtil.formatDateForEntry(visit, end))
        // The third argument is a length in minutes; it adds the "(1 hr)" suffix to the range.
        assertEquals("Fri, 15 March, 14:30 – 15:30 (1 hr)", DateUtil.formatDateForEntry(visit, end, 60))
        // The flag picks short or long unit names; a zero part is left out, so 45 has no hours and
        // 120 has no minutes.
        assertEquals("1 hr, 30 min", DateUtil.getUiTime(90, true))
        assertEquals("1 hour, 30 minutes", DateUtil.getUiTime(90, false))
        assertEquals("45 min", DateUtil.getUiTime(45, true))
        assertEquals("2 hr", DateUtil.getUiTime(120, true))
    }

    @Test
    fun twelveHourClockShowsAndReadsBackTimes() {
        // createTime follows the device setting that useClock stores.
        useClock(is24 = false)
        assertEquals("02:30 PM", DateUtil.createTime(visit))
        assertEquals("02:30 PM", AmPmUtils.convertToAmPm("14:30"))
        // The server's "HH:mm:ss" loses its seconds; midnight is 12 AM.
        assertEquals("12:15 AM", AmPmUtils.convertToAmPm("00:15:00"))
        assertEquals("14:30", AmPmUtils.convertFromAmPm("02:30 PM"))
        // A lower-case marker is read too; 12 AM becomes hour 00.
        assertEquals("00:15", AmPmUtils.convertFromAmPm("12:15 am"))
        // A time without a marker is already in the stored form.
        assertEquals("14:30", AmPmUtils.convertFromAmPm("14:30"))
        useClock(is24 = true)
        // On a 24-hour clock convertToAmPm returns the time as given.
        assertEquals("14:30", AmPmUtils.convertToAmPm("14:30"))
    }

    // endregion

    // region FormatUtils

    @Test
    fun moneyDropsEmptyDecimalsAndGroupsThousands() {
        // The Double and Float forms both drop a ".0" but keep a real fraction.
        assertEquals("1500", FormatUtils.getMoneyValue(1500.0))
        assertEquals("1499.5", FormatUtils.getMoneyValue(1499.5f))
        // Thousands are grouped with a space even though the default locale is US.
        assertEquals("12 500.5", FormatUtils.getDecimalFormat(12500.5))
        assertEquals("1 000 000", FormatUtils.getDecimalFormat(1_000_000))
    }

    @Test
    fun phonesAreSentAsDigitsAndShownGrouped() {
        assertEquals("79123456789", FormatUtils.getDigits("+7 (912) 345-67-89"))
        assertEquals("", FormatUtils.getDigits(null))
        // Eleven digits starting with 7 get the grouped form, whether they arrive bare or already
        // formatted; other numbers show as "+" followed by their digits.
        assertEquals("+7 (912) 345-67-89", FormatUtils.getUIPhone("79123456789"))
        assertEquals("+7 (912) 345-67-89", FormatUtils.getUIPhone("+7 (912) 345-67-89"))
        assertEquals("+380441234567", FormatUtils.getUIPhone("380 44 123 4567"))
        assertEquals("", FormatUtils.getUIPhone(null))
    }

    @Test
    fun shortNamesAndEmailsOfTheForms() {
        // Blank runs between words are skipped, letters are upper-cased, and the count of 2 drops
        // the third word.
        assertEquals("IP", FormatUtils.getShortName("ivan  Petrov Sidorov", 2))
        assertEquals("A", FormatUtils.getShortName("  Anna ", 2))
        assertEquals("", FormatUtils.getShortName(null, 2))
        assertTrue(FormatUtils.EMAIL_ADDRESS_PATTERN.matcher("ann.lee+1@mail.example.com").matches())
        // An address whose domain has no dot is rejected.
        assertFalse(FormatUtils.EMAIL_ADDRESS_PATTERN.matcher("ann@example").matches())
    }

    // endregion

    // region Paging

    @Test
    fun pagingLoadsTheFirstPageThenTheNextOnScrollUntilAShortPage() {
        // Each onLoadMore call is recorded as (limit, offset).
        val asked = ArrayList<Pair<Int, Int>>()
        val paging = Paging { limit, offset -> asked.add(limit to offset) }
        val list = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app) }
        val rows = Rows()
        list.adapter = rows
        // Binding asks for the first page at once, using the default limit of 20 and offset 0.
        paging.bindRecyclerView(list)
        assertEquals(listOf(20 to 0), asked)
        // While a page is on its way, reaching the end asks for nothing more.
        rows.show(list, 20)
        list.scrollBy(0, 10_000)
        assertEquals(1, asked.size)
        // A full page moves the offset to 20 and ends the pending state; the small scroll that
        // follows re-checks the end and asks for the next page.
        paging.updateState(20)
        list.scrollBy(0, -5)
        assertEquals(listOf(20 to 0, 20 to 20), asked)
        // A page shorter than the limit is the last one.
        rows.show(list, 25)
        // A page of 5 is shorter than 20, so the offset becomes 25 and paging stops.
        paging.updateState(5)
        list.scrollBy(0, 10_000)
        assertEquals(2, asked.size)
        assertEquals(25, paging.offset)
        // Pull-to-refresh starts again from the first page.
        paging.reset()
        paging.load()
        assertEquals(20 to 0, asked.last())
    }

    @Test
    fun pagingStateSurvivesTheTripToTheExampleListAndKeepsItsLimit() {
        // Limit 48; a full page of 48 moves the offset to 48, then a short page of 10 gives 58 and
        // marks the list complete.
        val saved = Paging().apply {
            setLimit(48)
            load()
            updateState(48)
            updateState(10)
        }.saveState()
        val asked = ArrayList<Pair<Int, Int>>()
        // Subclassing and overriding onLoadMore is the alternative to passing a lambda.
        val restored = object : Paging() {
            override fun onLoadMore(limit: Int, offset: Int) {
                asked.add(limit to offset)
            }
        }
        // A null state leaves the paging at its start.
        restored.readState(null)
        assertEquals(0, restored.offset)
        restored.readState(saved)
        assertEquals(58, restored.offset)
        assertEquals(48, restored.limit)
        // The restored paging knows the list is complete, so scrolling loads nothing.
        val list = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app) }
        val rows = Rows()
        list.adapter = rows
        restored.bindRecyclerView(list)
        // 58 rows match the restored offset, and the complete flag keeps the scroll to the end
        // from loading anything.
        rows.show(list, 58)
        list.scrollBy(0, 10_000)
        assertTrue(asked.isEmpty())
        restored.reset()
        // The restored limit of 48 survives reset.
        restored.load()
        assertEquals(listOf(48 to 0), asked)
    }

    /** Rows 10 px high in a list 100 px high. */
    private class Rows : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Drives getItemCount; only show changes it.
         */
        private var count = 0

        /**
         * A test has no frame pass, so show measures and lays out the list itself, and later
         * scrolls act on rows that really exist.
         */
        fun show(list: RecyclerView, count: Int) {
            this.count = count
            notifyDataSetChanged()
            list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 100, 100)
        }

        /**
         * Each row is a bare 10 px View, so ten rows fill the list.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(View(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

        override fun getItemCount(): Int = count
    }

    // endregion

    // region BadgesHolder

    @Test
    fun badgesFollowTheServerAndNotifyTheScreens() {
        val repository = RepositoryImpl.getInstance()
        val seen = ArrayList<String>()
        val screen = object : BadgesHolder.BadgesCallback {
            override fun onCountChanged(badges: Badges) {
                seen.add("${badges.journal}/${badges.chat}")
            }
        }
        // A second subscribe of the same callback still yields one notice per change, as seen
        // shows below.
        BadgesHolder.subscribeProject(screen)
        BadgesHolder.subscribeProject(screen)
        val fromServer = Badges(chat = 3, journal = 2)
        // blockingFirst waits for the first emitted item, so the update has run by the next line.
        repository.updateBadges(BadgesResponse(ApiError(), fromServer)).blockingFirst()
        // The holder keeps the very object it was given, not a copy.
        assertSame(fromServer, BadgesHolder.getBadgesData())
        // The screens hear of each change once, on the main thread.
        assertTrue(seen.isEmpty())
        idleMainThread()
        assertEquals(listOf("2/3"), seen)
        repository.resetBadges(Any(), "journal").blockingFirst()
        repository.resetBadges(Any(), "unknown").blockingFirst()
        // After both resets, only one new entry appears, "0/3"; the unknown key adds no notice.
        idleMainThread()
        assertEquals(listOf("2/3", "0/3"), seen)
        // The messages response replaces the chat count with 7.
        repository.resetMessages(MessagesBadgeResponse(ApiError(), MessagesBadgeResponse.MessagesBadgeData(7))).blockingFirst()
        idleMainThread()
        assertEquals("0/7", seen.last())
        BadgesHolder.unsubscribeProject(screen)
        // After unsubscribe this reset notifies no one, so seen stays at three entries.
        BadgesHolder.reset("chat")
        idleMainThread()
        assertEquals(3, seen.size)
        assertEquals(0, BadgesHolder.badgesData.getMore())
    }

    // endregion

    // region LocaleHelper

    @Test
    fun storedAppLanguageWrapsTheContextAndNamesTheDates() {
        // Nothing is stored yet, so the language follows the default locale set in setUp.
        assertEquals("en", LocaleHelper.onAttach(app).resources.configuration.locales[0].language)
        Preferences.getInstance().setAppLang("ru")
        // onAttach reads the stored language, wraps the context with it and also changes the JVM
        // default locale, which tearDown undoes.
        val wrapped = LocaleHelper.onAttach(app)
        assertEquals("ru", wrapped.resources.configuration.locales[0].language)
        assertEquals("ru", Locale.getDefault().language)
        // getMonth and getFullMonth give different Russian forms of the same month.
        assertEquals("марта", DateUtil.getMonth(Calendar.MARCH))
        assertEquals("Март", DateUtil.getFullMonth(Calendar.MARCH))
        assertEquals("Пт", DateUtil.getDayName(Calendar.FRIDAY))
    }

    // endregion

    private fun idleMainThread() = shadowOf(Looper.getMainLooper()).idle()

    private fun at(year: Int, month: Int, day: Int, hour: Int, minute: Int): Long =
        Calendar.getInstance().apply {
            // clear() zeroes seconds and milliseconds, so results compare exactly with parsed
            // server times.
            clear()
            set(year, month, day, hour, minute)
        }.timeInMillis

    /** Sets the device's clock setting and lets the app read it, as it does at start. */
    private fun useClock(is24: Boolean) {
        Settings.System.putString(app.contentResolver, Settings.System.TIME_12_24, if (is24) "24" else "12")
        // The app reads the clock setting only when this is called, so writing the setting alone
        // would change nothing.
        Garnetix.setTimeFormat(app)
    }
}
