/*
 * Bottom dialog for writing a review of the company whose id arrives under "bsID": the user sets a
 * rating, types text against a 600-character countdown and attaches photos. Picked photo URIs are
 * turned into file paths and uploaded through FileLoader, and each returned batch of ServerImage
 * objects is appended to attachments, which the images adapter shows. Sending builds an
 * AddReviewRequest from company, text, rating and attachments and runs it through the view model.
 * On success an Intent with "bsID" and "review" goes to the target fragment under ADD_REVIEW_CODE
 * before the dialog is dismissed.
 */
package ru.garnetix.fragment.review

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider

import kotlinx.android.synthetic.main.fragment_new_review.*

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.ImagesAdapter
import ru.garnetix.fragment.AlbumFragment
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseBottomDialog
import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.common.photo.PickMultiplePhotosContract
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.data.network.FileLoader
import ru.garnetix.migration.entity.ServerImage
import ru.garnetix.migration.entity.retrofit.request.AddReviewRequest
import ru.garnetix.migration.util.PhotoPickerAvailabilityChecker
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.FileUtils
import ru.garnetix.util.PermissionUtils

class AddReviewFragment : BaseBottomDialog(), View.OnClickListener, PopupMenu.OnMenuItemClickListener {

	companion object {
		/**
		 * Request code set on the result Intent handed to targetFragment and to context after a
		 * successful send.
		 */
		const val ADD_REVIEW_CODE = 88
		/**
		 * Permission request code; onRequestPermissionsResult reacts only to this code, by running
		 * checkPermissionGallery again.
		 */
		const val READ_EXTERNAL_STORAGE = 22
		@JvmStatic
		fun newInstance(id: Int) = AddReviewFragment().apply {
			val bundle = Bundle()
			bundle.putInt("bsID", id)
			arguments = bundle
		}
	}

	override var isToolbar = false
	override val viewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
	override val title: String
		get() = ""

	/**
	 * The adapter reports taps with the item position, and popupClick turns each tap into a popup
	 * menu for that image.
	 */
	private val adapter by lazy { ImagesAdapter(createItemClick()) }
	/**
	 * Uploaded images in arrival order, shared by the adapter, the picker limit, the send request
	 * and the album view.
	 */
	private val attachments = ArrayList<ServerImage>()
	private var company = 0
	/**
	 * Position of the image whose popup was opened last, set in popupClick.
	 */
	private var clickedPosition = 0

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		AnalyticsHelper.sendView("Добавить отзыв", this)

		company = arguments?.getInt("bsID") ?: 0
	}

	private fun createItemClick() = SimpleItemClickListener { v, position -> popupClick(v, position) }

	/**
	 * When isGranted returns true, the photo-read permission is requested under
	 * READ_EXTERNAL_STORAGE with a rationale string; otherwise the picker opens straight away.
	 */
	private fun checkPermissionGallery() {
		if (PermissionUtils.isGranted(context as AppCompatActivity, PhotoPickerAvailabilityChecker.getPhotoReadPermission())) {
			PermissionUtils.requestPermission(context as AppCompatActivity, READ_EXTERNAL_STORAGE, PhotoPickerAvailabilityChecker.getPhotoReadPermission(), Garnetix.getStr(R.string.permission_rationale_external))
		} else {
			startPicker()
		}
	}

	private fun startPicker() {
		// The picker's limit is whatever is left of ten: with 3 images already attached it allows
		// at most 7 more.
		multiplePhotoPickerLauncher.launch(10 - attachments.size)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_new_review, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The adapter gets attachments before it is attached to the list, so images uploaded
		// earlier show again when the view is recreated.
		adapter.setModel(attachments)
		images_list.adapter = adapter

		ivAddIcon.setOnClickListener { checkPermissionGallery() }

		setupEditText()

		// The rating starts at the full 5 stars.
		rating_bar.max = 5
		rating_bar.rating = 5f
		rating_bar.requestLayout()

		send_button.setOnClickListener(this)
	}

	override fun onClick(view: View) {
		when (view.id) {
			net.garnetix.fabio.R.id.send_button -> sendClick()
		}
	}

	private fun sendClick() {
		// Text under 5 characters is rejected only when the rating is below 5. For example, 3
		// characters with 4 stars shows the toast, while 3 characters with 5 stars passes this
		// check.
		if (review_edit.text.length < 5 && rating_bar.rating < 5f){
			Garnetix.showToast(Garnetix.getStr(R.string.must_be_over_symbols, "5"))
			return
		}
		// A zero rating is caught here whatever the text length.
		if (rating_bar.rating == 0f){
			Garnetix.showToast(R.string.must_rate)
			return
		}
		viewModel.showProgressDialog()

		// In the success callback only the non-error branch calls hideProgressDialog; an error
		// result and a thrown failure both go to viewModel.onError.
		viewModel.executeQuery(viewModel.repository.apiAddReview(AddReviewRequest(company, review_edit.text.toString(), rating_bar.rating, attachments)),
			{
				if (it.isError) {
					viewModel.onError(it.error)
				} else {
					hideProgressDialog()
					val data = it.data
					val i = Intent()
					i.putExtra("bsID", company)
					i.putExtra("review", data)
					// The target fragment, if one is set, gets the result before dismiss, and
					// context gets the same Intent after it.
					targetFragment?.onActivityResult(ADD_REVIEW_CODE, Activity.RESULT_OK, i)
					dismiss()
					context.onActivityResult(ADD_REVIEW_CODE, Activity.RESULT_OK, i)
				}
			},
			{throwable-> viewModel.onError(throwable) })
	}

	private fun setupEditText() {
		review_edit.setText("")
		// The counter starts at 600 and is recomputed after every edit: 120 typed characters show
		// "480".
		remain.text = getString(R.string.remain_symbols, "600")
		review_edit.addTextChangedListener(object : TextWatcher{
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
			}
			override fun afterTextChanged(s: Editable) {
				remain.text = getString(R.string.remain_symbols, (600 - s.length).toString())
			}
		})
	}

	/**
	 * Inflates review_menu for the tapped image, and this fragment handles the chosen item.
	 */
	private fun popupClick(v: View, position: Int) {
		val popup = PopupMenu(context, v)
		val inflater = popup.menuInflater
		inflater.inflate(R.menu.review_menu, popup.menu)
		clickedPosition = position
		popup.setOnMenuItemClickListener(this)
		popup.show()
	}

	override fun onMenuItemClick(item: MenuItem?): Boolean {
		when (item?.itemId) {
			// The overview item opens AlbumFragment at index 0 over the whole attachments list
			// through the parent; with no parent nothing happens.
			R.id.overview -> { parent?.replaceFragment(AlbumFragment.newInstance(0, attachments)) }
		}
		// Returns false for every item.
		return false
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		if (requestCode == READ_EXTERNAL_STORAGE){
			checkPermissionGallery()
		}
	}

	override fun onPause() {
		super.onPause()
		Garnetix.hideKeyboard(context as Activity)
	}

	override fun closeDialog(code: Int) {
		dismiss()
	}

	/**
	 * Only an OK result whose extras hold "SELECTED_PHOTOS", a list of Uri, reaches the same
	 * upload path as the picker contract; every other result returns early.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (resultCode != Activity.RESULT_OK || data == null) return

		val contains = data.extras?.keySet()?.contains("SELECTED_PHOTOS") ?: false
		if (!contains) return

		val photos: ArrayList<Uri>? = data.getParcelableArrayListExtra("SELECTED_PHOTOS")
		photos?.let { onGalleryReceived(it) }
	}

	/**
	 * Registered as a field initializer, since registerForActivityResult has to be called before
	 * the fragment is created; an empty selection is ignored.
	 */
	private val multiplePhotoPickerLauncher =
		registerForActivityResult(PickMultiplePhotosContract()){ images ->
			if (images.isEmpty()) return@registerForActivityResult
			onGalleryReceived(images as ArrayList<Uri>)
		}

	private fun onGalleryReceived(paths: ArrayList<Uri>) {
		// Each URI is resolved to a file path by FileUtils, then FileLoader uploads the whole list
		// to Api.file while the progress dialog is shown.
		val list = paths.map { path -> FileUtils.getPath(context, path) }
		val uploader = FileLoader(list, serverImageListener(), viewModel as BaseViewModel<BaseView>)
		uploader.setLoadingWrapper(ProgressDialogLoader())
		uploader.upload(Api.file)
	}

	private fun serverImageListener() = object : FileLoader.FilesLoadingListener {
		// Appends the batch and rebinds, so new images follow the ones uploaded earlier.
		override fun onFilesLoaded(images: ArrayList<ServerImage>) {
			attachments.addAll(images)
			adapter.setModel(attachments)
		}

	}

	/**
	 * Default impl with progress dialog
	 */
	inner class ProgressDialogLoader: FileLoader.LoadingCallback {
		/**
		 * Shows the dialog when loading starts; max is not used, and onProgress is empty, so no
		 * progress count is shown.
		 */
		override fun onCreate(max: Int) {
			showProgressDialog()
		}

		override fun onProgress(progress: Int, max: Int) {}

		/**
		 * Hides the dialog once FileLoader reports that loading has ended.
		 */
		override fun onDestroy() {
			hideProgressDialog()
		}

	}

}
