/*
 * Drives the app through its screens under Robolectric and checks both what it shows and what the
 * `AppHost` backend recorded in its request log and its stored state. The helpers chain into
 * longer flows. `sendPhone` hands the activity to `enterPassword` or to `confirmNumber`, which
 * accepts the SMS dialog and walks the number check page. `openCities` and `openWelcome` bring a
 * test to the city list or the sign-in buttons. Every test shares the `Preferences` singleton, and
 * the geocoder shadow reads the static `PlaceGeocoder.place`. In both tests that use it, `standIn`
 * runs before `openCities` starts the app.
 */
package ru.garnetix

import android.Manifest
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.LocationServices
import com.google.android.material.textfield.TextInputLayout
import java.net.URL
import java.util.Locale
import kotlin.concurrent.thread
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast
import ru.garnetix.MoreTest.Companion.openMore
import ru.garnetix.MoreTest.Companion.tap
import ru.garnetix.MoreTest.Companion.tapMoreTab
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.activity.LoginActivity
import ru.garnetix.activity.StartActivity
import ru.garnetix.databinding.FragmentCatalogMvvmBinding
import ru.garnetix.migration.module.auth.city.ChooseCityFragment
import ru.garnetix.migration.module.navigation.catalog.CatalogFragment
import ru.garnetix.migration.util.LanguagesService
import ru.garnetix.preferences.Preferences
import ru.garnetix.view.PhoneField

/**
 * Sign-in by phone and password, from the more tab's sign-in entry through the welcome screen,
 * the phone step (check/registration/) and the password step (user/login/); registration and
 * password recovery through the number check page.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /**
     * JUnit 4 makes a new test instance for each test method, so each test gets its own host.
     */
    private val host = AppHost()

    /**
     * JUnit runs this even when the test's assertions fail, so the host is stopped after every
     * test.
     */
    @After
    fun tearDown() = host.stop()

    /** From the more tab to the phone step, with the number typed and sent. */
    private fun sendPhone(digits: String): LoginActivity {
        val main = openMore(host)
        tap(main, "Sign in")
        // The cast throws `ClassCastException` if the activity `followStart` returns is not the
        // login screen, which fails the test at this step.
        val login = host.followStart(main) as LoginActivity
        host.waitUntil("the welcome screen") { host.texts(login).contains("Sign in with phone number") }
        // The welcome screen has been shown by now, so its `auth /types/` request must already be
        // in the backend log.
        assertTrue(host.backend.log.contains("main /auth/types/"))
        tap(login, "Sign in with phone number")
        host.waitUntil("the phone step") { host.texts(login).contains("Continue") }
        // Only the digits after the country code are typed: "9160000001" is the known user, and a
        // typed "9169999999" is later stored as "79169999999".
        login.requireViewById<EditText>(R.id.login).setText(digits)
        tap(login, "Continue")
        // Returns without waiting for the answer; each caller waits for the screen it expects
        // next.
        return login
    }

    private fun enterPassword(login: LoginActivity, password: String) {
        // `requireViewById` throws if the field is missing, so the wait for "Log in" comes first.
        // After a refusal the step is still shown, so a second call passes the wait at once.
        host.waitUntil("the password step") { host.texts(login).contains("Log in") }
        login.requireViewById<EditText>(R.id.password_text).setText(password)
        tap(login, "Log in")
    }

    @Test
    fun aKnownNumberSignsInWithItsPasswordAndTheMoreTabShowsTheUser() {
        val login = sendPhone("9160000001")
        enterPassword(login, "secret1")
        val main = host.followStart(login) as GarnetixActivity
        // Signing in finishes the login activity and opens the main one.
        assertTrue(login.isFinishing)
        assertEquals("token-anna", Preferences.getInstance().token)
        host.waitUntil("the catalog") { host.texts(main).contains("Garnet Hair Studio") }
        tapMoreTab(main)
        host.waitUntil("the signed-in user") { host.texts(main).containsAll(listOf("Anna Petrova", "150 RUB")) }
    }

    @Test
    fun aWrongPasswordIsRefusedWithTheBackendsMessage() {
        val login = sendPhone("9160000001")
        enterPassword(login, "wrong")
        // The toast text is the message the backend sent with the refusal.
        host.waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "Wrong phone number or password" }
        // After a refusal nothing is stored and the password step stays on screen.
        assertFalse(Preferences.getInstance().isUserAuthenticated)
        assertTrue(host.texts(login).contains("Log in"))
    }

    @Test
    fun anUnknownNumberGoesToTheRegistration() {
        val login = sendPhone("9169999999")
        host.waitUntil("the registration form") { host.texts(login).contains("Register") }
        assertTrue(host.backend.log.contains("auth /check/registration/"))
        // An unknown number is routed by the registration check alone; no login request is sent.
        assertFalse(host.backend.log.contains("auth /user/login/"))
    }

    @Test
    fun anUnknownNumberRegistersAfterTheNumberCheckAndCanSignInAgain() {
        val login = sendPhone("9169999999")
        host.waitUntil("the registration form") { host.texts(login).contains("Register") }
        login.requireViewById<EditText>(R.id.tvName).setText("Olga Smirnova")
        login.requireViewById<EditText>(R.id.etPassword).setText("olga-secret")
        tap(login, "Register")
        // Registering goes through the SMS question and the number check page before the account
        // exists.
        confirmNumber(login)
        assertTrue(host.backend.log.contains("main /owner/view/check/number/"))
        host.followStart(login) as GarnetixActivity
        // The typed "9169999999" is looked up as "79169999999". `single()` throws unless exactly
        // one user has that number, so registering twice would fail here.
        val user = host.backend.state.find("users") { it.get("number").asString == "79169999999" }.single()
        assertEquals("Olga Smirnova", user.get("name").asString)
        assertEquals(user.get("token").asString, Preferences.getInstance().token)

        // Signs out through `Preferences` so the same number goes through the password step again.
        // The second sign-in must give back the token created at registration.
        Preferences.getInstance().deleteAuth()
        val again = sendPhone("9169999999")
        enterPassword(again, "olga-secret")
        val main = host.followStart(again) as GarnetixActivity
        assertEquals(user.get("token").asString, Preferences.getInstance().token)
        host.waitUntil("the catalog") { host.texts(main).contains("Garnet Hair Studio") }
        tapMoreTab(main)
        host.waitUntil("the new user") { host.texts(main).contains("Olga Smirnova") }
    }

    @Test
    fun theRegistrationFormChecksNameThenPasswordThenEmailBeforeTheSmsQuestion() {
        val login = sendPhone("9169999999")
        host.waitUntil("the registration form") { host.texts(login).contains("Register") }
        // `error` reads the layout's error text, which is null once the field passes. `asked`
        // searches the whole fragment tree for the SMS dialog by its tag.
        fun error(id: Int) = login.requireViewById<TextInputLayout>(id).error?.toString()
        fun asked() = fragments(login).any { it.tag == "SmsAcceptDialog" }
        tap(login, "Register")
        // With every field empty, the name error is the one checked first.
        assertEquals("This field must not be empty", error(R.id.name_field))
        login.requireViewById<EditText>(R.id.tvName).setText("Olga")
        login.requireViewById<EditText>(R.id.etPassword).setText("12345")
        tap(login, "Register")
        assertEquals(null, error(R.id.name_field))
        // The name now passes and its error is cleared. "12345" has five characters, one short of
        // the six required.
        assertEquals("The password must be at least 6 characters", error(R.id.password_field))
        login.requireViewById<EditText>(R.id.etPassword).setText("123456")
        login.requireViewById<EditText>(R.id.email).setText("olga@")
        tap(login, "Register")
        assertEquals("Enter a valid e-mail address", error(R.id.email_field))
        // Runs the main thread's pending tasks so that a dialog the last tap had queued would
        // already be attached. Without this, `asked()` could be false only because the transaction
        // had not run yet.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(asked())
        login.requireViewById<EditText>(R.id.email).setText("olga@example.com")
        tap(login, "Register")
        host.waitUntil("the SMS question") { asked() }
        // The SMS question appears only once the e-mail is valid, and the e-mail error is cleared
        // with it.
        assertEquals(null, error(R.id.email_field))
    }

    @Test
    fun aForgottenPasswordIsReplacedAfterTheNumberCheck() {
        val login = sendPhone("9160000001")
        // The password step for a known number offers "Forgot password?".
        host.waitUntil("the password step") { host.texts(login).contains("Forgot password?") }
        tap(login, "Forgot password?")
        confirmNumber(login)
        host.waitUntil("the new password form") { host.texts(login).contains("Save") }
        // Confirming the number on the page sends the key check before the new password form
        // opens.
        assertTrue(host.backend.log.contains("auth /check/key/"))
        login.requireViewById<TextInputLayout>(R.id.new_password_field).editText!!.setText("fresh-pass")
        // "fresh-past" differs from "fresh-pass" by one letter, which is enough to be refused.
        login.requireViewById<TextInputLayout>(R.id.confirm_password_field).editText!!.setText("fresh-past")
        tap(login, "Save")
        assertEquals("The passwords do not match", login.requireViewById<TextInputLayout>(R.id.confirm_password_field).error)
        // A mismatch is caught in the form; no recovery request reaches the backend.
        assertFalse(host.backend.log.contains("auth /user/recovery/"))
        login.requireViewById<TextInputLayout>(R.id.confirm_password_field).editText!!.setText("fresh-pass")
        tap(login, "Save")
        host.followStart(login) as GarnetixActivity
        assertEquals("token-anna", Preferences.getInstance().token)
        // The recovery keeps the user's token and replaces the stored password of user 1.
        assertEquals("fresh-pass", host.backend.state.byId("users", 1).get("password").asString)

        Preferences.getInstance().deleteAuth()
        val again = sendPhone("9160000001")
        enterPassword(again, "secret1")
        // The old password "secret1" is refused after the recovery.
        host.waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "Wrong phone number or password" }
        enterPassword(again, "fresh-pass")
        host.followStart(again) as GarnetixActivity
        assertEquals("token-anna", Preferences.getInstance().token)
    }

    /**
     * Accepts the SMS dialog, then plays the browser for the number check page the app opened:
     * loads it from the stand-in, follows its redirect and shows each address to the app's web
     * client, off the main thread as a WebView does.
     */
    private fun confirmNumber(login: LoginActivity) {
        // Assigned inside the wait's predicate through `also`; the predicate turns true on the
        // first poll that finds the dialog.
        lateinit var dialog: DialogFragment
        host.waitUntil("the SMS dialog") {
            (fragments(login).firstOrNull { it.tag == "SmsAcceptDialog" } as DialogFragment?)?.also { dialog = it } != null
        }
        // The dialog lives in its own window, outside the activity's views, so the tap searches
        // its decor view.
        tap(dialog.requireDialog().window!!.decorView, "OK")
        host.waitUntil("the number check page") { login.findViewById<WebView>(R.id.view_web) != null }
        val web = login.requireViewById<WebView>(R.id.view_web)
        // Starts from the last address the app loaded into the web view.
        var url: String? = shadowOf(web).lastLoadedUrl
        // Each pass shows the address to the web client and fetches the page over HTTP. It then
        // takes the target of a zero-delay meta refresh, so `content="0; url=X"` makes X the next
        // address. The loop ends on the first page without one.
        while (url != null) {
            val address = url
            // `join` makes the client finish with this address before the page is fetched and the
            // next one is shown.
            thread { shadowOf(web).webViewClient.shouldInterceptRequest(web, request(address)) }.join()
            val page = URL(address).readText()
            // Only this exact attribute form and a delay of 0 are matched; any other page ends the
            // walk.
            url = Regex("http-equiv=\"refresh\" content=\"0; url=([^\"]+)\"").find(page)?.groupValues?.get(1)
        }
    }

    private fun fragments(activity: FragmentActivity): List<Fragment> {
        // Walks depth first, putting each fragment before its own children, so dialogs shown from
        // nested fragments are found by tag too.
        fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all(activity.supportFragmentManager.fragments)
    }

    /**
     * Used for dialog windows, which are outside the activity's views. A view that is not
     * `VISIBLE` is skipped together with its whole subtree.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // Buttons and edit fields are `TextView`s too, so their words are included.
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Gives a top-level GET with no headers that is not marked as a redirect.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /** From the program's start, signed in, to the city list the catalog's city button opens. */
    private fun openCities(): GarnetixActivity {
        // Signs in before the splash starts, so the app starts with a user.
        MoreTest.signIn(host)
        // `setup()` takes the splash through create, start, post-create, resume and visible.
        val splash = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val main = host.followStart(splash) as GarnetixActivity
        host.waitUntil("the catalog") { host.texts(main).contains("Garnet Hair Studio") }
        // `first` throws if no catalog fragment is in the tree.
        val catalog = fragments(main).first { it is CatalogFragment }
        // The catalog's root view must come from data binding, or `getBinding` returns null and
        // `!!` throws.
        val city = DataBindingUtil.getBinding<FragmentCatalogMvvmBinding>(catalog.requireView())!!.btnCity
        // The button shows a word, the city's name or, while none is chosen, its hint.
        assertTrue(city.isShown && city.text.ifEmpty { city.hint }.isNotBlank())
        city.performClick()
        // The city list is open once "Kazan" shows.
        host.waitUntil("the cities") { host.texts(main).contains("Kazan") }
        return main
    }

    @Test
    fun aCityFoundByTheSearchIsSavedAndTheCatalogListsItsCompanies() {
        val main = openCities()
        assertTrue(host.texts(main).containsAll(listOf("Without a city", "Moscow")))
        val search = main.requireViewById<SearchView>(R.id.search)
        // Expands the search view so it takes a query. Submitting is off, so only the list's
        // filtering is exercised.
        search.isIconified = false
        search.setQuery("kaz", false)
        // The filter for "kaz" has run once "Moscow" is gone from the screen.
        host.waitUntil("the search result") { !host.texts(main).contains("Moscow") }
        tap(main, "Kazan")
        host.waitUntil("the Kazan catalog") {
            // `drop(change)` keeps the log from the change entry on, so the company list request
            // must come after the city change. For example, with the change at index 4, entries 0
            // to 3 are ignored.
            val change = host.backend.log.indexOf("main /city/change/3/")
            change >= 0 && host.backend.log.drop(change).any { it.startsWith("api-beauty /v2/company/list") }
                && fragments(main).none { it is ChooseCityFragment } && !host.texts(main).contains("Garnet Hair Studio")
        }
        // The stored city id matches the id in the change request.
        assertEquals(3, host.backend.state.byId("users", 1).get("city_id").asInt)
        assertTrue(host.texts(main).contains("Kazan"))
    }

    /** The device stands in the city: the location stand-in reports it and the geocoder names it. */
    private fun standIn(city: String, countryCode: String, country: String) {
        val context = RuntimeEnvironment.getApplication()
        // Grants fine location through the Robolectric application shadow, so the app may read the
        // position.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The geocoder shadow returns this address whatever coordinates it is asked about. The
        // Kazan test uses the same coordinates and still gets Kazan.
        PlaceGeocoder.place = Address(Locale.ENGLISH).apply {
            latitude = 56.95
            longitude = 24.1
            locality = city
            countryName = country
            this.countryCode = countryCode
        }
        LocationServices.getFusedLocationProviderClient(context).setMockLocation(Location("gps").apply {
            latitude = 56.95
            longitude = 24.1
        })
    }

    private fun specifiedCity(main: GarnetixActivity): DialogFragment {
        lateinit var dialog: DialogFragment
        // Polls until the fragment tagged "SpecifyCityDialog" is attached, and keeps it through
        // `also`.
        host.waitUntil("the city question") {
            (fragments(main).firstOrNull { it.tag == "SpecifyCityDialog" } as DialogFragment?)?.also { dialog = it } != null
        }
        return dialog
    }

    @Test
    @Config(shadows = [PlaceGeocoder::class])
    fun theCityWhereTheDeviceStandsIsConfirmedAndTheCatalogListsItsCompanies() {
        standIn("Riga", "LV", "Latvia")
        val main = openCities()
        val dialog = specifiedCity(main).requireDialog().window!!.decorView
        // The question names the address's country, then its locality.
        assertTrue(texts(dialog).contains("Latvia, Riga"))
        tap(dialog, "Yes")
        host.waitUntil("the Riga catalog") { host.texts(main).contains("Riga Beauty Loft") }
        assertFalse(host.texts(main).contains("Garnet Hair Studio"))
        assertTrue(host.backend.log.containsAll(listOf("api-beauty /city/check/", "api-beauty /city/search", "main /city/change/2/")))
        // The country code confirmed is the geocoded address's code, "LV".
        assertEquals("LV", Preferences.getInstance().checkedCountryCode)
    }

    @Test
    @Config(shadows = [PlaceGeocoder::class])
    fun aCityWithoutCompaniesShowsTheNoCityMessageAndKeepsTheCity() {
        standIn("Kazan", "RU", "Russia")
        val main = openCities()
        tap(specifiedCity(main).requireDialog().window!!.decorView, "Yes")
        lateinit var noCity: DialogFragment
        host.waitUntil("the no city message") {
            (fragments(main).firstOrNull { it.tag == "NoCityDialog" } as DialogFragment?)?.also { noCity = it } != null
        }
        assertTrue(texts(noCity.requireDialog().window!!.decorView).contains("We could not find your city."))
        // Confirming a city without companies leaves the user's city unchanged: there is no change
        // request, and the stored `city_id` stays 1.
        assertFalse(host.backend.log.contains("main /city/change/3/"))
        assertEquals(1, host.backend.state.byId("users", 1).get("city_id").asInt)
    }

    @Test
    fun aLanguageChosenFromTheMoreTabRestartsTheAppInIt() {
        val main = openMore(host)
        tap(main, "Language")
        // The list is loaded once its adapter has rows; a missing list or adapter counts as 0.
        host.waitUntil("the languages") { (main.findViewById<RecyclerView>(R.id.rv_langs)?.adapter?.itemCount ?: 0) > 0 }
        val list = main.requireViewById<RecyclerView>(R.id.rv_langs)
        // The app's Estonian ("ee") goes by its own name.
        list.scrollToPosition(LanguagesService.langs.indexOfFirst { it.lang == "ee" })
        host.waitUntil("the Estonian row") { host.texts(main).contains("Estonian (Estonia)") }
        val russian = LanguagesService.langs.indexOfFirst { it.lang == "ru" }
        list.scrollToPosition(russian)
        // A view holder exists only for a laid-out row, so the test waits after scrolling before
        // clicking.
        host.waitUntil("the Russian row") { list.findViewHolderForAdapterPosition(russian) != null }
        list.findViewHolderForAdapterPosition(russian)!!.itemView.performClick()
        // The choice takes effect through the toolbar's change-language action, which starts a new
        // main activity.
        main.toolbar!!.menu.performIdentifierAction(R.id.menu_change_lang, 0)
        val again = host.followStart(main) as GarnetixActivity
        assertTrue(main.isFinishing)
        assertEquals("ru", Preferences.getInstance().appLang)
        host.waitUntil("the catalog in Russian") { host.texts(again).contains("Каталог") }
        tapMoreTab(again)
        // The more tab shows Russian words, including its sign-in entry.
        host.waitUntil("the more tab in Russian") { host.texts(again).containsAll(listOf("Помощь", "Язык", "Войти")) }
    }

    /** From the more tab's sign-in entry to the welcome screen, whose buttons auth/types/ decides. */
    private fun openWelcome(country: String? = null): LoginActivity {
        val main = openMore(host)
        // The country the phone field last chose, stored as it stores it.
        country?.let { Preferences.getInstance().setCheckedCountry(it) }
        tap(main, "Sign in")
        val login = host.followStart(main) as LoginActivity
        host.waitUntil("the welcome screen") { host.texts(login).contains("Sign in with phone number") }
        return login
    }

    /** The system account chooser, opened by a sign-in service, answers with the account. */
    private fun chooseAccount(login: LoginActivity, account: String) {
        lateinit var request: ShadowActivity.IntentForResult
        // Waits until the app has called `startActivityForResult` and takes that request from
        // Robolectric's for-result queue.
        host.waitUntil("the account chooser") { shadowOf(login).nextStartedActivityForResult?.also { request = it } != null }
        // Robolectric also records a for-result start in the plain started-activities queue.
        // Popping it there means the next intent read from that queue is the one started after the
        // result.
        shadowOf(login).nextStartedActivity
        // Answers the request's own intent with `RESULT_OK` and the account name under
        // `AccountManager.KEY_ACCOUNT_NAME`.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account))
    }

    @Test
    fun aLinkedGoogleAccountSignsIn() {
        val login = openWelcome()
        // Without a stored country, the welcome screen offers Google, VK ID and Yandex, but not
        // Facebook.
        assertTrue(host.texts(login).containsAll(listOf("Google", "VK ID", "Yandex")))
        assertFalse(host.texts(login).contains("Facebook"))
        tap(login, "Google")
        chooseAccount(login, "anna.petrova@gmail.com")
        host.followStart(login) as GarnetixActivity
        assertEquals("token-anna", Preferences.getInstance().token)
        assertTrue(host.backend.log.contains("auth /social/google/"))
    }

    @Test
    fun inLatviaTheWelcomeScreenOffersFacebookWhoseLinkedAccountSignsIn() {
        val login = openWelcome("LV")
        assertTrue(host.texts(login).containsAll(listOf("Google", "Facebook")))
        assertFalse(host.texts(login).any { it == "VK ID" || it == "Yandex" })
        tap(login, "Facebook")
        chooseAccount(login, "anna.petrova.fb")
        host.followStart(login) as GarnetixActivity
        assertEquals("token-anna", Preferences.getInstance().token)
        assertTrue(host.backend.log.contains("auth /social/facebook/"))
    }

    @Test
    fun aNewYandexAccountIsActivatedWithAConfirmedNumber() {
        val login = openWelcome()
        tap(login, "Yandex")
        chooseAccount(login, "olga@yandex.ru")
        host.waitUntil("the phone step with its country") {
            // Waits until the phone field exists and reading its phone no longer throws.
            // `runCatching` turns a throw into another poll, and `== true` treats a missing view
            // as not ready.
            login.findViewById<PhoneField>(R.id.view_phone)?.let { runCatching { it.phone }.isSuccess } == true
        }
        login.requireViewById<EditText>(R.id.login).setText("9165550000")
        tap(login, "Continue")
        confirmNumber(login)
        host.followStart(login) as GarnetixActivity
        val user = host.backend.state.find("users") { it.get("number").asString == "79165550000" }.single()
        // The new user's Yandex link holds the chosen account name.
        assertEquals("olga@yandex.ru", user.getAsJsonObject("socials").get("yandex").asString)
        assertEquals(user.get("token").asString, Preferences.getInstance().token)
        // `containsAll` checks only that the three requests were made, not their order.
        assertTrue(host.backend.log.containsAll(listOf("auth /social/yandex_id/", "auth /check/registration/", "auth /social/activation/")))
    }

    @Test
    fun aLinkedVkAccountSignsInThroughTheWebPagesRedirect() {
        val login = openWelcome()
        tap(login, "VK ID")
        host.waitUntil("the VK ID page") { login.findViewById<WebView>(R.id.view_web) != null }
        val web = login.requireViewById<WebView>(R.id.view_web)
        // The redirect address, `uuid` and `state` all come from the query of the page the app
        // loaded.
        val page = Uri.parse(shadowOf(web).lastLoadedUrl)
        // The VK ID service's part: the account signs in and the page sends the browser back to
        // the app's redirect address with the token.
        val payload = """{"token":"vk:anna.vk","uuid":"${page.getQueryParameter("uuid")}"}"""
        // The JSON payload is URL-encoded. With a `redirect_uri` of R and a `state` of S, this
        // gives `R?payload=...&state=S`.
        val back = "${page.getQueryParameter("redirect_uri")}?payload=${Uri.encode(payload)}&state=${page.getQueryParameter("state")}"
        // The return address is handed to the web client's override hook, as a page navigation
        // would be.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request(back))
        host.followStart(login) as GarnetixActivity
        assertEquals("token-anna", Preferences.getInstance().token)
        assertTrue(host.backend.log.contains("auth /social/vk_id/"))
    }
}

/**
 * The device's geocoder under the test host: it names the place where the run stands the device
 * (the location stand-in reports its position).
 */
@Implements(Geocoder::class)
class PlaceGeocoder {
    /**
     * Replaces `Geocoder.getFromLocation` and ignores its arguments. It gives an empty list while
     * `place` is null, otherwise a list holding only `place`.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = listOfNotNull(place)

    companion object {
        // Static, so its value is shared by every geocoder and stays set across tests in the same
        // process.
        var place: Address? = null
    }
}
