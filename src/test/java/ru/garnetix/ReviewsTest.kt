/*
 * Drives the app under Robolectric to check a company's reviews screen: listing, deleting one's
 * own review, adding a review with and without photos, and complaints about the company or about
 * another's review. Each test gets an AppHost, may sign in a user who owns review 790 of company
 * 101, opens the company page through CompanyTest.Opener and reaches the reviews through the
 * reviews widget's more button. Helpers walk the activity's whole view tree, scroll each
 * RecyclerView row into place and idle the main looper so rows are bound before they are read.
 * Results are checked on screen and in the backend's request log and stored state.
 */
package ru.garnetix

import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.garnetix.migration.entity.retrofit.response.UserResponse
import ru.garnetix.migration.util.PhotoPickerAvailabilityChecker
import ru.garnetix.preferences.Preferences

/**
 * A company's reviews, reached from its page the app's way (the reviews widget's more button).
 */
@RunWith(RobolectricTestRunner::class)
class ReviewsTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own host, and tearDown
     * stops it afterwards.
     */
    private val host = AppHost()
    /**
     * The opener works through this same host, so the pages it opens talk to this host's backend.
     */
    private val company = CompanyTest.Opener(host)

    /**
     * Runs after each test, including one whose assertions fail.
     */
    @After
    fun tearDown() = host.stop()

    @Test
    fun theReviewsListShowsOnesOwnReviewFirstWithTheAnswersOfOthers() {
        // Sign-in and review 790 must exist before the screen opens, because the list is requested
        // only as the screen opens.
        signInWithOwnReview()
        val main = openReviews()
        // Loading is asynchronous, so the test polls until another user's review shows before
        // reading the rows.
        host.waitUntil("the reviews") { shownList(main).contains("Great haircut, will come again.") }
        val listed = shownList(main)
        // The list request carries the company id 101.
        assertTrue(host.backend.log.any { it.startsWith("api-beauty /reviews/list/101") })
        assertTrue(listed.toString(), listed.contains("Thank you, Boris!"))
        // Each review with the day and time it was written.
        assertTrue(listed.toString(), listed.any { it.startsWith("2 November 2026, ") })
        // indexOf gives -1 for a missing text, which the range starting at 0 rejects. So this
        // proves the own review is present and comes before the other's: positions 0 and 3 pass,
        // but 4 and 3 fail.
        assertTrue(listed.toString(), listed.indexOf("Good colour, long wait.") in 0 until listed.indexOf("Great haircut, will come again."))
    }

    @Test
    fun aListOfWholePagesKeepsTheNoReviewsLabelHiddenWhenThePageAfterComesBackEmpty() {
        // Twenty reviews fill the first page; the next one brings none.
        for (n in 2..20) host.backend.state.list("reviews").add(JsonObject().apply {
            // Ids 800 + n run from 802 to 820, clear of 701 and 790, and user 2 is not the
            // signed-in user.
            addProperty("id", 800 + n); addProperty("company_id", 101); addProperty("user_id", 2)
            addProperty("author", "Boris"); addProperty("rating", 5); addProperty("text", "Visit number $n.")
        })
        val main = openReviews()
        host.waitUntil("the last review") { shownList(main).contains("Visit number 20.") }
        // Two list requests mean the first page and the one after it were both asked for.
        host.waitUntil("the page after") { host.backend.log.count { it.startsWith("api-beauty /reviews/list/101") } == 2 }
        // Nothing on screen marks the handling of the empty page, so the test waits until more
        // than one second of wall time has passed since the second request.
        val asked = System.currentTimeMillis()
        host.waitUntil("its answer") { System.currentTimeMillis() - asked > 1000 }
        // The empty later page must not reveal the label, because rows are already listed.
        assertEquals(View.GONE, main.findViewById<View>(R.id.no_reviews).visibility)
    }

    @Test
    fun onesOwnReviewIsDeletedAfterTheConfirmation() {
        signInWithOwnReview()
        val main = openReviews()
        host.waitUntil("the own review") { shownList(main).contains("Good colour, long wait.") }
        // Only the own review shows a visible delete icon, so the first visible one belongs to
        // review 790.
        views(main.window.decorView).first { it.id == R.id.iv_delete && it.visibility == View.VISIBLE }.performClick()
        // Idling lets the confirmation dialog appear before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive_button)!!.performClick()
        host.waitUntil("the review gone") { !shownList(main).contains("Good colour, long wait.") }
        // The remove request carries the review id.
        assertTrue(host.backend.log.contains("api-beauty /reviews/remove/790"))
        assertNull(host.backend.state.byId("reviews", 790))
        assertTrue(shownList(main).contains("Great haircut, will come again."))
    }

    @Test
    fun aSignedInUserAddsAReviewThatThenLeadsTheList() {
        signInWithOwnReview()
        // Removing review 790 leaves the user with no review of this company before a new one is
        // added.
        host.backend.state.list("reviews").remove(host.backend.state.byId("reviews", 790))
        val main = company.open("Garnet Hair Studio")
        host.waitUntil("the add review button") { moreButtons(main).isNotEmpty() }
        // hasOnClickListeners skips any add_review view that has no handler.
        views(main.window.decorView).first { it.id == R.id.add_review && it.hasOnClickListeners() }.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        val text = dialog.findViewById<android.widget.EditText>(R.id.review_edit)!!
        // Four stars, so the minimum-length rule for ratings below five applies.
        dialog.findViewById<android.widget.RatingBar>(R.id.rating_bar)!!.rating = 4f
        // Below five stars, a text under five characters is refused without a request.
        text.setText("Ok")
        dialog.findViewById<View>(R.id.send_button)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // No save request may be logged for the refused text.
        assertFalse(host.backend.log.contains("api-beauty /reviews/save/"))
        text.setText("Quick and neat trim.")
        dialog.findViewById<View>(R.id.send_button)!!.performClick()
        // Saving is asynchronous, so the test polls the backend state for the new text.
        host.waitUntil("the saved review") { host.backend.state.find("reviews") { it.get("text").asString == "Quick and neat trim." }.isNotEmpty() }
        val saved = host.backend.state.find("reviews") { it.get("text").asString == "Quick and neat trim." }[0]
        assertEquals(4.0, saved.get("rating").asDouble, 0.0)
        // User 1 is the signed-in user taken from the first users entry.
        assertEquals(1, saved.get("user_id").asInt)
        // moreButtons scrolls the widgets to their end, so its last button belongs to the reviews
        // widget.
        moreButtons(main).last().performClick()
        // Among the two texts, whichever is listed first must be the new one.
        host.waitUntil("the reviews with the new one first") { shownList(main).firstOrNull { it == "Quick and neat trim." || it == "Great haircut, will come again." } == "Quick and neat trim." }
        val today = java.time.LocalDate.now()
        // The date label is the day number, the full English month name and the year, followed by
        // a comma and a space; it is built from the current date so it matches the day the test
        // runs.
        assertTrue(shownList(main).toString(), shownList(main).any { it.startsWith("${today.dayOfMonth} ${today.month.getDisplayName(java.time.format.TextStyle.FULL_STANDALONE, java.util.Locale.ENGLISH)} ${today.year}, ") })
    }

    @Test
    fun aComplaintAboutTheCompanyNeedsFiveCharactersThenIsSent() {
        signInWithOwnReview()
        val main = company.open("Garnet Hair Studio")
        // complaintButton gives null until the company widgets are bound.
        host.waitUntil("the complaint button") { complaintButton(main) != null }
        complaintButton(main)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        val text = dialog.findViewById<android.widget.EditText>(R.id.complaint_text)!!
        // "Bad" has three characters, below the minimum of five, so nothing may be stored.
        text.setText("Bad")
        dialog.findViewById<View>(R.id.send_button)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(host.backend.state.list("complaints").isEmpty)
        // "Rude staff" has ten characters, so this send goes through.
        text.setText("Rude staff")
        dialog.findViewById<View>(R.id.send_button)!!.performClick()
        host.waitUntil("the complaint") { !host.backend.state.list("complaints").isEmpty }
        val complaint = host.backend.state.list("complaints")[0].asJsonObject
        assertEquals("Rude staff", complaint.get("text").asString)
        assertEquals(101, complaint.get("company_id").asInt)
        // Complaints about the company carry type "company"; complaints about a review carry
        // "review".
        assertEquals("company", complaint.get("type").asString)
    }

    @Test
    fun photosPickedForANewReviewGoUpAndShowWithIt() {
        signInWithOwnReview()
        host.backend.state.list("reviews").remove(host.backend.state.byId("reviews", 790))
        // The phone: photo access granted before, and the media store the picker hands photos from.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PhotoPickerAvailabilityChecker.getPhotoReadPermission())
        // Content queries for the picker addresses reach MediaPhotos through its authority
        // "media".
        Robolectric.setupContentProvider(MediaPhotos::class.java, MediaPhotos.AUTHORITY)
        // The resolver serves each address's PNG bytes, while the provider supplies only the
        // display name.
        for (number in 1..2) shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(MediaPhotos.uri(number)) { MediaPhotos.png(number).inputStream() }
        val main = company.open("Garnet Hair Studio")
        host.waitUntil("the add review button") { moreButtons(main).isNotEmpty() }
        views(main.window.decorView).first { it.id == R.id.add_review && it.hasOnClickListeners() }.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.ivAddIcon)!!.performClick()
        // Robolectric records the started intent rather than launching a picker, so the test can
        // check it and answer it.
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.intent.action)
        // A picker intent without this extra would read as 0 here.
        assertEquals(10, pick.intent.getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 0))
        // The user picks two photos; the picker answers with their content addresses.
        val picked = ClipData.newRawUri(null, MediaPhotos.uri(1)).apply { addItem(ClipData.Item(MediaPhotos.uri(2))) }
        // Delivers an OK result with the two addresses to the activity, matched to the recorded
        // request.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().apply { clipData = picked })
        val thumbnails = dialog.findViewById<RecyclerView>(R.id.images_list)!!
        // Two thumbnails appear once both photos are uploaded.
        host.waitUntil("the uploads") { thumbnails.adapter?.itemCount == 2 }
        val files = host.backend.state.list("files").map { it.asJsonObject }
        assertEquals(listOf("image", "image"), files.map { it.get("type").asString })
        dialog.findViewById<android.widget.EditText>(R.id.review_edit)!!.setText("Lovely colour, see the photos.")
        dialog.findViewById<View>(R.id.send_button)!!.performClick()
        host.waitUntil("the saved review") { host.backend.state.find("reviews") { it.get("text").asString == "Lovely colour, see the photos." }.isNotEmpty() }
        val saved = host.backend.state.find("reviews") { it.get("text").asString == "Lovely colour, see the photos." }[0]
        // Comparing sets ignores the order in which the uploads were attached.
        assertEquals(files.map { it.get("id").asInt }.toSet(), saved.getAsJsonArray("images").map { it.asJsonObject.get("id").asInt }.toSet())
        moreButtons(main).last().performClick()
        host.waitUntil("the new review with its photos") {
            shownList(main).contains("Lovely colour, see the photos.") &&
                rowOf(main, "Lovely colour, see the photos.")?.findViewById<RecyclerView>(R.id.rv_images)?.let { it.isShown && it.adapter?.itemCount == 2 } == true
        }
        // The photos shown are the uploads, served back by the file host.
        val served = saved.getAsJsonArray("images").map { java.net.URL(it.asJsonObject.get("medium").asString.replace("{dns}", host.backend.dns())).readBytes().toList() }
        // Byte arrays compare by identity, so they are turned into lists. Each photo was filled
        // with a different colour, so the two sets match only if both uploads come back.
        assertEquals(setOf(MediaPhotos.png(1).toList(), MediaPhotos.png(2).toList()), served.toSet())
    }

    @Test
    fun aComplaintAboutAnothersReviewIsRefusedEmptyThenSentForThatReview() {
        signInWithOwnReview()
        val main = openReviews()
        host.waitUntil("the reviews") { shownList(main).contains("Great haircut, will come again.") }
        // Only the reviews of others offer a complaint, and only one's own a delete.
        val complaints = views(main.window.decorView).filter { it.id == R.id.btnComplaint && it.isShown }
        assertEquals(1, complaints.size)
        assertTrue(views(rowOf(main, "Good colour, long wait.")!!).none { it.id == R.id.btnComplaint && it.isShown })
        assertTrue(views(rowOf(main, "Great haircut, will come again.")!!).none { it.id == R.id.iv_delete && it.isShown })
        complaints[0].performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The first dialog's review choice opens a second dialog for a complaint about that
        // review.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnReview)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btnSend)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // An empty text is refused with the minimum-length toast, formatted with "5".
        assertEquals(main.getString(R.string.must_be_over_symbols, "5"), ShadowToast.getTextOfLatestToast())
        assertFalse(host.backend.log.contains("api-beauty /company/complaint"))
        dialog.findViewById<android.widget.EditText>(R.id.complaint_text)!!.setText("Fake review")
        dialog.findViewById<View>(R.id.btnSend)!!.performClick()
        host.waitUntil("the complaint") { !host.backend.state.list("complaints").isEmpty }
        val complaint = host.backend.state.list("complaints")[0].asJsonObject
        // Review 701 is the other user's review, the only one offering a complaint.
        assertEquals(701, complaint.get("review_id").asInt)
        assertEquals("review", complaint.get("type").asString)
        assertEquals("Fake review", complaint.get("text").asString)
        assertEquals(101, complaint.get("company_id").asInt)
    }

    /** The row of the shown reviews list that holds the text. */
    private fun rowOf(activity: Activity, text: String): View? {
        // Only the shown rvReviews list counts, because the catalog's list stays behind it,
        // hidden.
        val list = views(activity.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.id == R.id.rvReviews && it.isShown } ?: return null
        for (position in 0 until (list.adapter?.itemCount ?: 0)) {
            // Scrolling and idling bind the row; findViewByPosition gives null for a row not laid
            // out, and such a row is skipped.
            list.scrollToPosition(position)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val row = list.layoutManager?.findViewByPosition(position) ?: continue
            // The text must match a TextView's whole content.
            if (views(row).any { it is android.widget.TextView && it.text.toString() == text }) return row
        }
        return null
    }

    private fun complaintButton(activity: Activity): View? {
        // Called only for its scrolling, so the widgets at the end of the page are bound before
        // the search.
        moreButtons(activity)
        return views(activity.window.decorView).firstOrNull { it.id == R.id.add_complaint && it.hasOnClickListeners() }
    }

    /** Anna, signed in the app's way, with her own review of the company in the backend. */
    private fun signInWithOwnReview() {
        val user = host.backend.state.list("users")[0].asJsonObject
        // Wraps the user as {"error":{},"data":...} to fit UserResponse, then stores it in
        // Preferences the way a sign-in does.
        Preferences.getInstance().setUserResponse(Gson().fromJson("""{"error":{},"data":$user}""", UserResponse::class.java))
        host.backend.state.list("reviews").add(JsonObject().apply {
            // Review 790 of company 101 by user 1, the signed-in user.
            addProperty("id", 790); addProperty("company_id", 101); addProperty("user_id", 1)
            addProperty("author", "Anna Petrova"); addProperty("rating", 4); addProperty("text", "Good colour, long wait.")
        })
    }

    /** The company's page, then its reviews widget's more button (the widgets list scrolled to its end). */
    private fun openReviews(): Activity {
        val main = company.open("Garnet Hair Studio")
        host.waitUntil("the reviews widget") { moreButtons(main).isNotEmpty() }
        moreButtons(main).last().performClick()
        // Any logged list request shows the reviews screen has started loading.
        host.waitUntil("the reviews screen") { host.backend.log.any { it.startsWith("api-beauty /reviews/list/") } }
        return main
    }

    /**
     * Scrolls every RecyclerView to its last item and idles, so trailing widgets are bound. It
     * returns the visible, clickable more buttons in tree order, which is why callers take the
     * last one.
     */
    private fun moreButtons(activity: Activity): List<View> {
        views(activity.window.decorView).filterIsInstance<RecyclerView>().forEach { list ->
            list.adapter?.let { if (it.itemCount > 0) list.scrollToPosition(it.itemCount - 1) }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return views(activity.window.decorView).filter { it.id == R.id.more_button && it.visibility == View.VISIBLE && it.hasOnClickListeners() }
    }

    /** The texts of the rows of the shown reviews list (the catalog's list stays behind it, hidden). */
    private fun shownList(activity: Activity): List<String> {
        val list = views(activity.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.id == R.id.rvReviews && it.isShown }
            ?: return emptyList()
        val texts = ArrayList<String>()
        for (position in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(position)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            // Only shown TextViews are read, so hidden labels are left out; repeated texts appear
            // once per occurrence.
            list.layoutManager?.findViewByPosition(position)?.let { row -> views(row).filter { it.isShown && it is android.widget.TextView }.forEach { texts.add((it as android.widget.TextView).text.toString()) } }
        }
        return texts
    }

    /**
     * Lists the view first, then each child's subtree in order (a depth-first walk).
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}

/**
 * The phone's media store as the photo picker hands photos on: each picked photo by its content
 * address with its display name; the test registers its bytes (a small PNG) with the resolver.
 */
class MediaPhotos : ContentProvider() {

    companion object {
        /**
         * Matches the authority used by uri, so the addresses it builds reach this provider.
         */
        const val AUTHORITY = "media"

        /**
         * The photo's number is the last path segment, from which query makes the name: uri(2)
         * gives IMG_2.png.
         */
        fun uri(number: Int): Uri = Uri.parse("content://$AUTHORITY/picker/0/com.android.providers.media.photopicker/media/$number")

        /**
         * Draws a 64 by 48 image filled orange for 1 and cyan for any other number, then encodes
         * it as PNG, so the two photos' bytes differ.
         */
        fun png(number: Int): ByteArray {
            val image = java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB)
            image.graphics.apply { color = if (number == 1) java.awt.Color.ORANGE else java.awt.Color.CYAN; fillRect(0, 0, 64, 48) }
            return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
        }
    }

    /**
     * Returning true reports the provider as loaded.
     */
    override fun onCreate() = true

    /**
     * Ignores projection, selection and order, and answers with one row holding only the display
     * name.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf<Any>("IMG_${uri.lastPathSegment}.png")) }

    /**
     * Every address is reported as a PNG image.
     */
    override fun getType(uri: Uri) = "image/png"
    /**
     * The provider is read-only: this write operation, like delete and update below, throws.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException()
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = throw UnsupportedOperationException()
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = throw UnsupportedOperationException()
}
