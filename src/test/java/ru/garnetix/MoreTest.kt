package ru.garnetix

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.textfield.TextInputLayout
import androidx.appcompat.app.AppCompatDelegate
import backend.State
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import android.provider.MediaStore
import android.widget.CheckBox
import com.yalantis.ucrop.UCropActivity
import org.robolectric.RuntimeEnvironment
import ru.garnetix.migration.entity.retrofit.request.HistoryVersionsRequest
import ru.garnetix.migration.module.navigation.more.MoreFragment
import ru.garnetix.migration.module.navigation.more.profile.versions.update.UpdateVersionDialog
import ru.garnetix.migration.util.PhotoPickerAvailabilityChecker
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.activity.LoginActivity
import ru.garnetix.activity.StartActivity
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.entity.retrofit.response.UserResponse
import ru.garnetix.migration.module.navigation.more.profile.info.UserBottomDialog
import ru.garnetix.migration.module.web.customtabs.WebViewActivity
import ru.garnetix.migration.module.navigation.more.profile.password.PasswordBottomDialog
import ru.garnetix.preferences.Preferences

/**
 * The more tab of the program's start: the sign-in entry for a guest, the signed-in user's name,
 * bonuses and balance from user/info/, and the log-out.
 */
@RunWith(RobolectricTestRunner::class)
class MoreTest {

    /**
     * JUnit builds a new instance of the class for each test, so every test gets its own host and
     * backend state, and nothing logged carries over.
     */
    private val host = AppHost()

    @After
    fun tearDown() {
        // The default night mode is static in AppCompatDelegate, so a theme test would otherwise
        // leave dark or follow-system mode set for the tests after it; it is reset before the host
        // stops.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        host.stop()
    }

    @Test
    fun aGuestSeesTheSignInEntryThatOpensTheLogin() {
        val main = openMore(host)
        val shown = host.texts(main)
        assertTrue(shown.toString(), shown.contains("Sign in"))
        assertFalse(shown.contains("Log out"))
        // A guest sends no user info request at all, which the absence of that entry in the
        // backend log shows.
        assertFalse(host.backend.log.contains("main /user/info/"))
        tap(main, "Sign in")
        // The tap only queues a start request; followStart builds the activity the app asked for,
        // so its type shows where the entry leads.
        assertTrue(host.followStart(main) is LoginActivity)
    }

    @Test
    fun aSignedInUserSeesTheirNameBonusesAndBalance() {
        signIn(host)
        val main = openMore(host)
        // The totals come from a backend answer and show up later than the tab itself, so the test
        // waits for them before it checks the rest.
        host.waitUntil("the totals") { host.texts(main).containsAll(listOf("150 RUB", "300 RUB")) }
        assertTrue(host.texts(main).containsAll(listOf("Anna Petrova", "Log out")))
        assertFalse(host.texts(main).contains("Sign in"))
    }

    @Test
    fun logOutSignsOutOnTheBackendAndHere() {
        signIn(host)
        val main = openMore(host)
        tap(main, "Log out")
        host.waitUntil("the sign-in entry") { host.texts(main).contains("Sign in") }
        assertEquals(1, host.backend.state.list("logouts").size())
        assertFalse(Preferences.getInstance().isUserAuthenticated)
    }

    @Test
    fun aLogOutTheBackendRefusesStillSignsOutAndLeavesNoWaitOnScreen() {
        signIn(host)
        val main = openMore(host)
        // The session has already ended on the backend, which refuses its log-out.
        host.backend.state.byId("users", 1).addProperty("token", "ended")
        tap(main, "Log out")
        host.waitUntil("the sign-in entry") { host.texts(main).contains("Sign in") }
        // A progress dialog is recognised by a ProgressBar as the first child of its content view;
        // none of those may still be showing once the refused log-out has been handled.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) is ProgressBar })
    }

    @Test
    fun bonusesListTheCompanyAccountsAndTheirOperations() {
        signIn(host)
        val main = openMore(host)
        tap(main, "Bonuses")
        host.waitUntil("the bonus accounts") { host.listTexts(main).contains("Garnet Hair Studio") }
        assertTrue(host.listTexts(main).toString(), host.listTexts(main).any { it.startsWith("150") })
        tap(main, "Garnet Hair Studio")
        host.waitUntil("the operations") { host.listTexts(main).containsAll(listOf("Women's haircut", "Manicure", "+100", "+50")) }
        assertTrue(host.backend.log.contains("main /user/bonus_operations/"))
    }

    @Test
    fun aBonusAccountWhoseCurrencyHasNoCodeShowsItsBalanceWithoutASymbol() {
        signIn(host)
        // Bonuses at a second company, whose currency the server names without an ISO code.
        val operations = host.backend.state.list("bonus_operations")
        // deepCopy leaves the seeded operation untouched; removing iso from the shared object
        // instead would also strip the code from the first company's account.
        operations.add(operations[0].asJsonObject.deepCopy().apply { addProperty("id", "9003"); addProperty("company_id", 102); remove("iso") })
        val main = openMore(host)
        tap(main, "Bonuses")
        host.waitUntil("the bonus accounts") { host.listTexts(main).containsAll(listOf("Garnet Hair Studio", "Nail Bar Ruby")) }
        // The exact match "100 " (the number and a space with nothing after it) rules out any
        // currency symbol.
        assertTrue(host.listTexts(main).toString(), host.listTexts(main).contains("100 "))
    }

    @Test
    fun balanceListsTheCompanyAccountsAndTheirOperations() {
        signIn(host)
        val main = openMore(host)
        tap(main, "Balance")
        host.waitUntil("the balances") { host.listTexts(main).contains("Garnet Hair Studio") }
        assertTrue(host.listTexts(main).toString(), host.listTexts(main).any { it.startsWith("300") })
        tap(main, "Garnet Hair Studio")
        host.waitUntil("the operations") { host.listTexts(main).containsAll(listOf("Top-up", "+500", "-200")) }
        assertTrue(host.backend.log.contains("main /user/balance_operations/"))
    }

    @Test
    fun aBalanceWhoseCurrencyHasNoCodeIsListedWithoutASign() {
        signIn(host)
        val main = openMore(host)
        // The iso key is removed from every balance operation before Balance is tapped, so the
        // list that tap loads carries no currency code at all.
        host.backend.state.list("balance_operations").forEach { it.asJsonObject.remove("iso") }
        tap(main, "Balance")
        host.waitUntil("the balances") { host.listTexts(main).contains("Garnet Hair Studio") }
        assertTrue(host.listTexts(main).toString(), host.listTexts(main).contains("300 "))
    }

    @Test
    fun followingTheSystemThemeStoresItAndHidesTheLightAndDarkChoice() {
        val main = openMore(host)
        assertTrue(host.texts(main).containsAll(listOf("Light theme", "Dark theme")))
        // The click runs synchronously, so the stored setting, the global night mode and the
        // hidden light and dark choice are all checked with no wait after it.
        main.requireViewById<View>(R.id.theme_switch).performClick()
        assertTrue(RepositoryImpl.getInstance().isFollowSystemTheme())
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        assertFalse(host.texts(main).contains("Dark theme"))
    }

    @Test
    fun theProfileDialogSavesANewNameAndEmail() {
        signIn(host)
        val main = openProfile()
        tap(main, "Anna Petrova")
        // Showing a dialog fragment is committed asynchronously, so shown waits until the fragment
        // has a view before requireView is called.
        val dialog = shown<UserBottomDialog>(main).requireView()
        // The dialog fills the name field itself; waiting for that value first keeps the later
        // setText from being overwritten by it.
        host.waitUntil("the stored name") { dialog.requireViewById<EditText>(R.id.etUserName).text.toString() == "Anna Petrova" }
        dialog.requireViewById<EditText>(R.id.etUserName).setText("Anna Smirnova")
        dialog.requireViewById<EditText>(R.id.etEmail).setText("anna.s@example.com")
        tap(dialog, "Save")
        host.waitUntil("the saved user") { Preferences.getInstance().user?.name == "Anna Smirnova" }
        val saved = host.backend.state.byId("users", 1)
        assertEquals("Anna Smirnova", saved.get("name").asString)
        assertEquals("anna.s@example.com", saved.getAsJsonObject("email").get("value").asString)
        // The email is stored as an object with a value and a confirmed flag, and a changed
        // address is expected to be unconfirmed (0).
        assertEquals(0, saved.getAsJsonObject("email").get("confirmed").asInt)
    }

    @Test
    fun thePasswordDialogRefusesEmptyAndMismatchedFieldsAndSavesAMatch() {
        signIn(host)
        val main = openProfile()
        tap(main, "Change password")
        val dialog = shown<PasswordBottomDialog>(main).requireView()
        tap(dialog, "Save")
        // With both fields empty, Save only sets this error text on the new-password layout.
        assertEquals("This field must not be empty", dialog.requireViewById<TextInputLayout>(R.id.new_password_field).error.toString())
        dialog.requireViewById<EditText>(R.id.etNewPassword).setText("newpass1")
        dialog.requireViewById<EditText>(R.id.etRepeatPassword).setText("newpass2")
        tap(dialog, "Save")
        assertTrue(dialog.requireViewById<TextInputLayout>(R.id.repeat_password_field).isErrorEnabled)
        // A mismatched pair must not reach the auth host's save; the saved password only appears
        // after the repeat field matches.
        assertFalse(host.backend.log.contains("auth /user/save/"))
        dialog.requireViewById<EditText>(R.id.etRepeatPassword).setText("newpass1")
        tap(dialog, "Save")
        host.waitUntil("the saved password") { host.backend.state.byId("users", 1).get("password").asString == "newpass1" }
    }

    @Test
    fun helpWritesAMailToSupportAndShareSendsTheAppLink() {
        val main = openMore(host)
        tap(main, "Share the app")
        // Share starts a chooser, and the send intent itself travels inside it as EXTRA_INTENT.
        val chooser = shadowOf(main).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://salon-app.example/app/brand"))
        tap(main, "Help")
        host.waitUntil("the help screen") { host.texts(main).contains("Write to us") }
        tap(main, "Write to us")
        // nextStartedActivity removes each intent from the queue as it reads it, so this one is
        // the mail intent and not the earlier chooser.
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        assertTrue(mail.data.toString().contains("to=support@mail.example"))
    }

    @Test
    fun deletingTheAccountDeactivatesItAndSignsOut() {
        signIn(host)
        val main = openProfile()
        tap(main, "Delete account")
        // Deleting goes through two dialogs: a warning answered with Yes, then a last one whose
        // positive button reads Delete. Waiting on that button's text keeps the second tap from
        // landing on the first dialog.
        host.waitUntil("the warning") { ShadowDialog.getLatestDialog()?.isShowing == true }
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "Yes")
        host.waitUntil("the last confirmation") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.positive_button)?.let { it is TextView && it.text == "Delete" } == true }
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "Delete")
        // Both the deactivated mark on the backend user and the local sign-out must have happened
        // before the test goes on.
        host.waitUntil("the deactivation") { host.backend.state.byId("users", 1).has("deactivated") && !Preferences.getInstance().isUserAuthenticated }
        assertTrue(host.backend.log.contains("auth /user/deactivate"))
    }

    @Test
    fun linkedAccountsOpenTheProfilePageInTheWebViewFallback() {
        signIn(host)
        val main = openMore(host)
        tap(main, "Linked accounts")
        val page = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        // The page opens in the app's own WebViewActivity, and its URL begins with the backend
        // host's profile path and the signed-in user's token as the first query parameter.
        assertTrue(page.getStringExtra(WebViewActivity.ARGUMENT_URL)!!.startsWith("https://${host.backend.dns()}/view/profile?token=token-anna&"))
    }

    @Test
    fun aPickedPhotoIsCroppedUploadedAndBecomesTheAvatar() {
        signIn(host)
        val main = openProfile()
        // The tap first asks for the read permission that PhotoPickerAvailabilityChecker chooses;
        // no picker starts until that request is answered below.
        main.requireViewById<View>(R.id.cvIcon).performClick()
        // The system asks for the photo permission and the user allows it.
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(PhotoPickerAvailabilityChecker.getPhotoReadPermission()), asked.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
        // Robolectric does not answer permission requests by itself, so the grant is applied to
        // the application first and only then passed to the activity's callback, which then finds
        // the permission granted.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.intent.action)
        // The picker hands back a content URI of the chosen photo, as on a phone.
        val photo = Uri.parse("content://com.android.providers.media.documents/document/image%3A1000")
        // A real 40×30 PNG is served for the content URI so that the cropper has an image it can
        // decode.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        shadowOf(main.contentResolver).registerInputStreamSupplier(photo) { ByteArrayInputStream(png) }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        val crop = shadowOf(main).nextStartedActivityForResult
        // The cropper is built from the very intent the app started, and after its Crop tap its
        // result code and data are handed back to the main activity, as the system would do.
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        tap(cropper, "Crop")
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        // An icon id of 0 is read as no icon, so a nonzero id means the uploaded file has been
        // saved to the profile.
        host.waitUntil("the saved icon") { host.backend.state.byId("users", 1).getAsJsonObject("icon").get("id").asInt != 0 }
        val file = host.backend.state.list("files")[0].asJsonObject
        assertEquals(file.get("id").asInt, host.backend.state.byId("users", 1).getAsJsonObject("icon").get("id").asInt)
        // The expected link joins the f1 file host with the stored file's stem and extension, the
        // same path the avatar request is then expected to fetch.
        val link = "https://f1.${host.backend.dns()}/${file.get("stem").asString}.${file.get("extension").asString}"
        host.waitUntil("the stored avatar") { Preferences.getInstance().user?.icon?.link == link }
        // Once the avatar is shown, the short_name view is hidden in its place.
        host.waitUntil("the avatar shown") { main.requireViewById<View>(R.id.ivAddIcon).isShown && !main.requireViewById<View>(R.id.short_name).isShown }
        host.waitUntil("the avatar fetched") { host.backend.log.contains("f1 /${file.get("stem").asString}.${file.get("extension").asString}") }
    }

    @Test
    fun theChosenFirstDayOfTheWeekIsWhereTheCalendarReadsIt() {
        signIn(host)
        val main = openProfile()
        assertTrue(host.texts(main).contains("As in my region"))
        tap(main, "First day of the week")
        host.waitUntil("the choice") { host.texts(main).contains("Sunday") }
        main.requireViewById<CheckBox>(R.id.cb_menu_sunday).performClick()
        // Choosing a day by hand must clear the regional default.
        assertFalse(main.requireViewById<CheckBox>(R.id.cb_local_default).isChecked)
        // Going back leaves the choice and returns to the profile, which must then show Sunday as
        // the chosen day.
        main.onBackPressed()
        host.waitUntil("the profile with the choice") { host.texts(main).containsAll(listOf("Change password", "Sunday")) }
        // What every calendar (CalendarView) starts its weeks with.
        assertEquals(Calendar.SUNDAY, Garnetix.setStartDayOfWeek())
    }

    @Test
    fun theDarkThemeRestartsTheActivityInTheDark() {
        val main = openMore(host)
        tap(main, "Dark theme")
        assertTrue(RepositoryImpl.getInstance().isDarkTheme())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The dark theme finishes this activity so that it can start again.
        assertTrue(main.isFinishing)
        // The activity the app starts again, created before the looper runs AppCompat's own
        // recreation of the finishing one (which the test host would not destroy).
        val restart = shadowOf(main).nextStartedActivity
        assertEquals(main.intent.component, restart.component)
        // Only create is run: the new activity takes its night mode from the global default set
        // above, which is enough to check its configuration.
        val dark = Robolectric.buildActivity(GarnetixActivity::class.java, restart).create().get()
        assertEquals(Configuration.UI_MODE_NIGHT_YES, dark.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }

    @Test
    fun theVersionHistoryHiddenInThisBuildShowsTheUpdateAndAllVersions() {
        val main = openMore(host)
        // The history entry is hidden here, so the test calls the fragment's openVersions
        // directly.
        assertFalse(main.requireViewById<View>(R.id.historyVersions).isShown)
        shown<MoreFragment>(main).openVersions()
        host.waitUntil("the newest version") { host.texts(main).containsAll(listOf("Version 5.3.0", "Certificates as gifts and a dark theme for the chat")) }
        assertTrue(host.texts(main).contains("Current version 5.1.2"))
        assertTrue(host.backend.log.contains("main /app/changelog/"))
        tap(main, "All versions")
        host.waitUntil("the versions") { host.listTexts(main).containsAll(listOf("Version 5.3.0", "Version 5.2.0", "Version 5.1.2", "Version 5.0.9")) }
        // The other platform's entry must be left out of the list.
        assertFalse(host.listTexts(main).contains("The same release for the other platform"))
        tap(main, "Update")
        // Update hands off to the store through a market URI.
        assertEquals("market", shadowOf(main).nextStartedActivity.data!!.scheme)
    }

    @Test
    fun closingTheUpdateBannerRemembersItsVersion() {
        val main = openMore(host)
        // As MainHelper.checkVersion shows it: the first version newer than the installed one.
        val newest = RepositoryImpl.getInstance().getHistoryVersions(HistoryVersionsRequest(20, 0, "149")).blockingGet().data.list!![0]
        UpdateVersionDialog.newInstance(newest).show(main.supportFragmentManager)
        val dialog = shown<UpdateVersionDialog>(main).requireView()
        host.waitUntil("the banner") { dialog.requireViewById<TextView>(R.id.tvVersionName).text.toString() == "Version 5.3.0" }
        dialog.requireViewById<View>(R.id.ivClose).performClick()
        // The close click writes both preferences synchronously, so no wait is needed before
        // reading them.
        assertEquals("151", Preferences.getInstance().lastVersionOfClosedBanner)
        assertTrue(Preferences.getInstance().isUpdateDialogShown)
    }

    private fun openProfile(): GarnetixActivity {
        val main = openMore(host)
        host.waitUntil("the user") { host.texts(main).contains("Anna Petrova") }
        tap(main, "Anna Petrova")
        host.waitUntil("the profile") { host.texts(main).contains("Change password") }
        return main
    }

    /**
     * Polls until a fragment of type T anywhere in the fragment tree has a view. The match is kept
     * in a captured variable because waitUntil's condition can only return a Boolean.
     */
    private inline fun <reified T : Fragment> shown(activity: FragmentActivity): T {
        var found: T? = null
        host.waitUntil("the ${T::class.java.simpleName}") {
            // Fragments without a view are skipped, since calling requireView on one still being
            // committed would fail.
            found = fragments(activity.supportFragmentManager).filterIsInstance<T>().firstOrNull { it.view != null }
            found != null
        }
        return found!!
    }

    /**
     * Flattens the tree depth first, each parent before its children, because dialogs and tab
     * contents can sit in child fragment managers.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    companion object {
        /** The seeded user stored the app's way, as the sign-in would store them. */
        fun signIn(host: AppHost) {
            // publicUser turns the seeded backend record into the JSON the app receives; wrapping
            // it in the error and data envelope lets the app's own Gson parse it just like a
            // sign-in answer.
            val user = State.publicUser(host.backend.state.byId("users", 1))
            Preferences.getInstance().setUserResponse(RetrofitManager.getInstance().gson
                .fromJson("""{"error":{},"data":$user}""", UserResponse::class.java))
        }

        /** From the program's start to the more tab, by a tap on its button. */
        fun openMore(host: AppHost): GarnetixActivity {
            // setup runs the start activity through to resumed, and followStart then builds the
            // activity it asked for.
            val splash = Robolectric.buildActivity(StartActivity::class.java).setup().get()
            val main = host.followStart(splash) as GarnetixActivity
            // The catalog's company name marks the main screen as loaded, so the more button is
            // not tapped any earlier.
            host.waitUntil("the catalog") { host.texts(main).contains("Garnet Hair Studio") }
            tapMoreTab(main)
            host.waitUntil("the more tab") { host.texts(main).contains("Help") }
            return main
        }

        /** Taps the bottom bar's more button, shown with its word whichever tab is chosen. */
        fun tapMoreTab(activity: Activity) = activity.requireViewById<View>(R.id.nav_more).also { assertTrue(it.isShown) }.performClick()

        /** Taps the nearest clickable view around the text, as a finger on that text would. */
        fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

        fun tap(root: View, text: String) {
            // A missing text fails the test at once with an AssertionError naming it.
            var view: View? = find(root, text) ?: throw AssertionError("No \"$text\" on screen")
            // Climbs to the first ancestor that has a click listener, the way a touch on a label
            // reaches its row; if no ancestor has one, requireNotNull fails.
            while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
            // No wait follows the click, so a caller that depends on an asynchronous answer waits
            // for it itself.
            requireNotNull(view) { "Nothing clickable around \"$text\"" }.performClick()
        }

        private fun find(view: View, text: String): View? = when {
            // Invisible or gone views are skipped together with their whole subtree, so text
            // inside a hidden parent is never found.
            view.visibility != View.VISIBLE -> null
            // The whole text must match exactly; a partial match does not count.
            view is TextView && view.text.toString() == text -> view
            // Children are searched in order and the search stops at the first match, so the
            // earliest visible view with the text wins.
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
            else -> null
        }
    }
}
