package ru.garnetix

import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.garnetix.MoreTest.Companion.openMore
import ru.garnetix.MoreTest.Companion.tap
import ru.garnetix.MoreTest.Companion.tapMoreTab
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.activity.LoginActivity
import ru.garnetix.preferences.Preferences

/**
 * Sign-in by phone and password, from the more tab's sign-in entry through the welcome screen,
 * the phone step (check/registration/) and the password step (user/login/).
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.stop()

    /** From the more tab to the phone step, with the number typed and sent. */
    private fun sendPhone(digits: String): LoginActivity {
        val main = openMore(host)
        tap(main, "Sign in")
        val login = host.followStart(main) as LoginActivity
        host.waitUntil("the welcome screen") { host.texts(login).contains("Sign in with phone number") }
        assertTrue(host.backend.log.contains("main /auth/types/"))
        tap(login, "Sign in with phone number")
        host.waitUntil("the phone step") { host.texts(login).contains("Continue") }
        login.requireViewById<EditText>(R.id.login).setText(digits)
        tap(login, "Continue")
        return login
    }

    private fun enterPassword(login: LoginActivity, password: String) {
        host.waitUntil("the password step") { host.texts(login).contains("Log in") }
        login.requireViewById<EditText>(R.id.password_text).setText(password)
        tap(login, "Log in")
    }

    @Test
    fun aKnownNumberSignsInWithItsPasswordAndTheMoreTabShowsTheUser() {
        val login = sendPhone("9160000001")
        enterPassword(login, "secret1")
        val main = host.followStart(login) as GarnetixActivity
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
        host.waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "Wrong phone number or password" }
        assertFalse(Preferences.getInstance().isUserAuthenticated)
        assertTrue(host.texts(login).contains("Log in"))
    }

    @Test
    fun anUnknownNumberGoesToTheRegistration() {
        val login = sendPhone("9169999999")
        host.waitUntil("the registration form") { host.texts(login).contains("Register") }
        assertTrue(host.backend.log.contains("auth /check/registration/"))
        assertFalse(host.backend.log.contains("auth /user/login/"))
    }
}
