/*
 * Drives the app's chat screens under Robolectric and checks what they show against the state and
 * request log of the backend that AppHost holds. Each test signs in as user 1, builds
 * StartActivity and follows it to the main GarnetixActivity. It then reaches a chat in one of two
 * ways: through a company's page, or through the More tab's dialogs list. Helpers walk the
 * window's view tree to find shown views by id or text, and the fragment tree to find the delete
 * confirmation. Most steps run after a host.waitUntil condition, because loads, sends and removals
 * land after the tap that starts them.
 */
package ru.garnetix

import android.app.Activity
import android.view.View
import android.widget.EditText
import backend.State
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.activity.StartActivity
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.entity.retrofit.response.UserResponse
import ru.garnetix.preferences.Preferences

/**
 * Chat with a company, from the program's start as the seeded signed-in user (Anna), against the
 * backend stand-in's chat host.
 */
@RunWith(RobolectricTestRunner::class)
class ChatTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own host and backend
     * state.
     */
    private val host = AppHost()

    /**
     * Runs once per test instance, before any activity is built, so the chat sounds already have
     * media info when the app first loads them.
     */
    init {
        // The app plays its chat sounds; under Robolectric every sound needs media info to load.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo() }
    }

    @After
    fun tearDown() = host.stop()

    private fun signIn() {
        // Takes user 1's record from the backend and reduces it with State.publicUser before
        // wrapping it as the data of a response.
        val anna = State.publicUser(host.backend.state.byId("users", 1))
        // The envelope has the same error/data shape as a server answer, so the app's own Gson can
        // parse it into a UserResponse.
        val json = """{"error":{"code":null,"message":null},"data":$anna}"""
        // Stored before StartActivity is built, so the start flow already finds a signed-in user.
        Preferences.getInstance().setUserResponse(RetrofitManager.getInstance().gson.fromJson(json, UserResponse::class.java))
    }

    /** Signed in, with only the given company left, so the main tab is its page. */
    private fun startOnCompany(id: Int): GarnetixActivity {
        // Removes every company but the given one from the backend's list, in place. For example,
        // id 101 leaves only company 101 for the main tab to show.
        val companies = host.backend.state.list("companies")
        companies.removeAll { it.asJsonObject.get("id").asInt != id }
        signIn()
        val splash = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // followStart leads from the splash screen to the main screen, which the tests then treat
        // as a GarnetixActivity.
        val main = host.followStart(splash) as GarnetixActivity
        // Its buttons work once the page has the company's info.
        host.waitUntil("the company page") { shown(main, R.id.btnChat)?.hasOnClickListeners() == true }
        return main
    }

    /**
     * Gives the first view in the window whose id matches and whose isShown is true, which needs
     * it and all its ancestors to be visible. Hidden screens with the same id are skipped this
     * way.
     */
    private fun shown(activity: Activity, id: Int): View? =
        views(activity.window.decorView).firstOrNull { it.id == id && it.isShown }

    /**
     * Lists the view and all its descendants depth-first, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The chat's message field (its rows' texts share the id). */
    private fun input(main: Activity): EditText? =
        views(main.window.decorView).firstOrNull { it is EditText && it.id == R.id.message_text && it.isShown } as EditText?

    private fun openChat(main: Activity) {
        // Call this only after startOnCompany has waited for btnChat's click listener. Otherwise
        // the tap does nothing.
        shown(main, R.id.btnChat)!!.performClick()
        // The chat counts as open once its shown EditText appears.
        host.waitUntil("the chat") { input(main) != null }
    }

    /**
     * Doesn't wait for anything; callers then wait on the backend's state or on the screen.
     */
    private fun send(main: Activity, text: String) {
        input(main)!!.setText(text)
        shown(main, R.id.sendButton)!!.performClick()
    }

    /**
     * Gives the backend's messages whose dialog_id equals the given id, in the order of the
     * backend's list.
     */
    private fun messagesOf(dialog: Int) = host.backend.state.find("messages") { it.get("dialog_id").asInt == dialog }

    @Test
    fun aCompanyWithoutADialogOpensAnEmptyChatAndTheFirstMessageCreatesIt() {
        // Company 101 starts with no dialog, as checked below. Opening its chat only asks chat
        // /dialog/get; the dialog appears only after the first send.
        val main = startOnCompany(101)
        openChat(main)
        assertTrue(host.backend.log.contains("chat /dialog/get"))
        // The local dialog is the company's, not the signed-in user's.
        assertEquals("Garnet Hair Studio", (shown(main, R.id.title_action) as android.widget.TextView).text.toString())
        assertTrue(host.backend.state.find("dialogs") { it.get("company_id").asInt == 101 }.isEmpty())
        send(main, "Hello, is there a slot today?")
        // The dialog is created after send returns, so the test waits for it before reading it.
        host.waitUntil("the dialog created") { host.backend.state.find("dialogs") { it.get("company_id").asInt == 101 }.isNotEmpty() }
        // single() fails if the send created more than one dialog for company 101.
        val dialog = host.backend.state.find("dialogs") { it.get("company_id").asInt == 101 }.single()
        // The new dialog belongs to user 1, the signed-in user.
        assertEquals(1, dialog.get("user_id").asInt)
        assertEquals(listOf("Hello, is there a slot today?"), messagesOf(dialog.get("id").asInt).map { it.get("text").asString })
        host.waitUntil("the message shown") { host.texts(main).contains("Hello, is there a slot today?") }
    }

    /**
     * Same start as startOnCompany, but all companies stay. It goes More tab, then btnChats, and
     * waits for a known dialog's name as the sign that the list has loaded.
     */
    private fun startOnDialogs(): GarnetixActivity {
        signIn()
        val splash = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val main = host.followStart(splash) as GarnetixActivity
        host.waitUntil("the tabs") { shown(main, R.id.nav_more) != null }
        shown(main, R.id.nav_more)!!.performClick()
        host.waitUntil("the More tab") { shown(main, R.id.btnChats) != null }
        shown(main, R.id.btnChats)!!.performClick()
        host.waitUntil("the dialogs") { host.texts(main).contains("Nail Bar Ruby") }
        return main
    }

    /**
     * Gives the ids of messages still unseen (seen == 0) that user 1 didn't write, in the
     * backend's order.
     */
    private fun unread() = host.backend.state.find("messages") { it.get("seen").asInt == 0 && it.get("user_id").asInt != 1 }.map { it.get("id").asInt }

    @Test
    fun theDialogsListPutsFavouritesFirstWithTheirUnreadCounts() {
        val main = startOnDialogs()
        val listed = host.listTexts(main)
        // indexOf gives -1 for a missing name, and that falls outside the range. So this holds
        // only if both names are listed and Calm Massage Rooms comes first. For example, indices 0
        // and 2 pass.
        assertTrue(listed.toString(), listed.indexOf("Calm Massage Rooms") in 0 until listed.indexOf("Nail Bar Ruby"))
        assertTrue(listed.toString(), listed.any { it.contains("Yes, Friday at 3 pm is free") })
        // "1" is an unread count shown on a row.
        assertTrue(listed.toString(), listed.contains("1"))
        // Only listing the dialogs marks nothing read, so both unread ids are still there.
        assertEquals(listOf(7003, 7011), unread())
    }

    /** From More, the dialogs list, then the Nail Bar Ruby dialog (700). */
    private fun openRubyDialog(): GarnetixActivity {
        // Dialog 700 is opened from its row in the list. The chat counts as loaded once its last
        // message's text shows.
        val main = startOnDialogs()
        rowOf(main, "Nail Bar Ruby").performClick()
        host.waitUntil("the chat") { host.texts(main).contains("Yes, Friday at 3 pm is free") }
        return main
    }

    /**
     * Finds the first shown TextView with exactly this text, then climbs parents until it reaches
     * the view whose parent is a RecyclerView: the row item. first() throws if no such text is
     * shown.
     */
    private fun rowOf(main: Activity, text: String): View {
        var row: View = views(main.window.decorView).first { it is android.widget.TextView && it.text == text && it.isShown }
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        return row
    }

    /**
     * Gives every fragment of the manager and, recursively, of each fragment's child manager, each
     * parent before its children.
     */
    private fun fragments(manager: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** Confirms the DeleteDialog that the given screen shows. */
    private fun confirm(main: GarnetixActivity) {
        // Waits until a DeleteDialog is anywhere in the fragment tree.
        host.waitUntil("the confirmation") { fragments(main.supportFragmentManager).any { it is ru.garnetix.dialog.DeleteDialog } }
        val dialog = fragments(main.supportFragmentManager).first { it is ru.garnetix.dialog.DeleteDialog } as androidx.fragment.app.DialogFragment
        // The confirm button lives in the dialog's own window, so it is looked up through
        // dialog.dialog and not through the activity.
        dialog.dialog!!.findViewById<View>(R.id.positive_button)!!.performClick()
    }

    @Test
    fun aDialogShowsItsMessagesMarksTheCompanysReadAndTakesANewOne() {
        val main = openRubyDialog()
        assertTrue(host.texts(main).containsAll(listOf("Welcome to Nail Bar Ruby", "Can I book for Friday?")))
        // Opening dialog 700 marks the company's unread message 7003 seen; 7011 stays unread.
        host.waitUntil("the company's message read") { unread() == listOf(7011) }
        send(main, "See you on Friday")
        // The send is checked first in the backend's dialog 700 and then on the screen.
        host.waitUntil("the message stored") { messagesOf(700).any { it.get("text").asString == "See you on Friday" } }
        host.waitUntil("the message shown") { host.texts(main).contains("See you on Friday") }
    }

    @Test
    fun oneRemovesOnlyOnesOwnMessage() {
        val main = openRubyDialog()
        // Tapping one's own message opens a popup menu; its first item (position 0) is the action
        // that leads to the DeleteDialog.
        rowOf(main, "Can I book for Friday?").performClick()
        val popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow
        val list = views(popup.contentView).filterIsInstance<android.widget.ListView>().first()
        list.performItemClick(null, 0, 0)
        confirm(main)
        // Message 7002 is removed from the backend only after the confirmation.
        host.waitUntil("the message removed") { messagesOf(700).none { it.get("id").asInt == 7002 } }
        host.waitUntil("the message gone") { !host.texts(main).contains("Can I book for Friday?") }
        // The company's message opens no menu: it stays.
        rowOf(main, "Welcome to Nail Bar Ruby").performClick()
        // No new popup was created, so the latest popup is still the one from the first tap.
        assertEquals(popup, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow)
        // Dialog 700 keeps two messages after 7002 is removed.
        assertEquals(2, messagesOf(700).size)
    }

    @Test
    fun dialogSettingsSetFavouriteAndNotificationsAndLeave() {
        val main = openRubyDialog()
        // Tapping the chat's toolbar opens the dialog's settings.
        shown(main, R.id.chat_toolbar)!!.performClick()
        host.waitUntil("the settings") { shown(main, R.id.favorites_switch) != null }
        // Fetched once and read again in each wait below. Those waits can pass only if the backend
        // updates this same object in place.
        val dialog = host.backend.state.byId("dialogs", 700)
        (shown(main, R.id.favorites_switch) as android.widget.CompoundButton).isChecked = true
        // The favourite switch is stored in the backend as favorite = true.
        host.waitUntil("the favourite stored") { dialog.get("favorite").asBoolean }
        (shown(main, R.id.notification_switch) as android.widget.CompoundButton).isChecked = false
        host.waitUntil("the notifications off") { !dialog.get("notify").asBoolean }
        // After notify turns false in the backend, the test also waits for the switch to show it.
        host.waitUntil("the switch follows") { !(shown(main, R.id.notification_switch) as android.widget.CompoundButton).isChecked }
        shown(main, R.id.exit)!!.performClick()
        confirm(main)
        // Leaving removes dialog 700 from the backend, and its messages with it.
        host.waitUntil("the dialog left") { host.backend.state.byId("dialogs", 700) == null }
        assertTrue(messagesOf(700).isEmpty())
        // Back on the dialogs list, which no longer has it.
        host.waitUntil("the dialogs without it") { host.texts(main).contains("Calm Massage Rooms") && !host.texts(main).contains("Nail Bar Ruby") }
    }

    @Test
    fun leavingFromTheChatsToolbarTakesTheDialogOffTheList() {
        val main = openRubyDialog()
        // Leaving from the chat's own toolbar, without the settings, has the same result.
        shown(main, R.id.exit_dialog)!!.performClick()
        confirm(main)
        host.waitUntil("the dialog left") { host.backend.state.byId("dialogs", 700) == null }
        host.waitUntil("the dialogs without it") { host.texts(main).contains("Calm Massage Rooms") && !host.texts(main).contains("Nail Bar Ruby") }
    }

    @Test
    fun typingIsToldToTheBackendAndTheCompanysTypingShows() {
        val main = openRubyDialog()
        // A partial text is enough to make the app tell the backend the user is typing.
        input(main)!!.setText("Hel")
        host.waitUntil("the writing notice") { host.backend.state.byId("dialogs", 700).has("writing") }
        // The dialog's writing field holds 1, the signed-in user's id.
        assertEquals(1, host.backend.state.byId("dialogs", 700).get("writing").asInt)
        // The company's typing arrives as the app's push broadcast.
        val push = android.os.Bundle().apply { putString("params", """{"t":"writing","d":{"dialog":700,"user":100102}}""") }
        // setPackage limits the broadcast to the app's own package, where its push receiver gets
        // the bundle under "extra".
        main.sendBroadcast(android.content.Intent("ru.garnetix.FIREBASE_MESSAGE").setPackage(main.packageName).putExtra("extra", push))
        // The typing notice names the company of dialog 700.
        host.waitUntil("the company typing") { host.texts(main).contains("Nail Bar Ruby typing…") }
    }

    @Test
    fun aFileGoesUpToTheFileHostIsSentAndDownloads() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // Both storage permissions are granted before the chat opens, so attaching and downloading
        // go ahead.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // As on a device, the public folders lie under the external storage root.
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath())
        val main = openRubyDialog()
        // The attach button starts a picker for a result, and the shadow captures that start.
        shown(main, R.id.attach_button)!!.performClick()
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, pick.intent.action)
        // A small file is written in the cache to serve as the picked document.
        val file = java.io.File(main.cacheDir, "price.pdf").apply { writeText("price list") }
        // The picker's result is delivered as RESULT_OK with a file: URI of that file.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(file)))
        // Waits until the backend holds exactly one uploaded file and the attachments list is
        // shown.
        host.waitUntil("the upload") { host.backend.state.list("files").size() == 1 && shown(main, R.id.rvAttachments) != null }
        send(main, "Our prices?")
        // The stored message carries the upload in its joining array, which has one entry.
        host.waitUntil("the message with the file") { messagesOf(700).any { it.get("text").asString == "Our prices?" && it.getAsJsonArray("joining").size() == 1 } }
        host.waitUntil("the file shown") { host.texts(main).contains("pdf") }
        // Tapping the row that shows "pdf" starts the download service, and the shadow captures
        // that start.
        rowOf(main, "pdf").performClick()
        val download = shadowOf(main).nextStartedService
        // handleIntent runs the IntentService's work on the test thread with the captured intent,
        // so its effects can be checked right after.
        Robolectric.buildIntentService(ru.garnetix.service.DownloadService::class.java, download).create().handleIntent()
        // The notification with id 45 is the one the download posts.
        val shown = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).getNotification(45)
        assertEquals(app.getString(R.string.loading_is_completed), shown.extras.getString(android.app.Notification.EXTRA_TITLE))
        // The viewer gets the file through the app's provider, not as a file: URI.
        val opened = shadowOf(shown.contentIntent).savedIntent.data!!
        assertEquals("content", opened.scheme)
        // Reading through the content resolver gives back the uploaded file's text.
        assertEquals("price list", app.contentResolver.openInputStream(opened)!!.reader().readText())
        // The download is also saved under the public Downloads folder.
        val saved = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).listFiles()!!
        assertTrue(saved.any { it.readText() == "price list" })
    }
}
