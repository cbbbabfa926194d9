/*
 * Shows the profile settings screen and carries out the actions its view model forwards: the
 * password, user-info and delete dialogs, the privacy policy page and the week-start screen.
 * Changing the avatar runs from a permission check to the photo picker, then to cropping, then to
 * FileLoader, which reports uploaded files back to the view model. A "DELETE_SIGNAL" result on the
 * activity's fragment manager opens DeleteProfileDialog, and a "USER_SAVE" result reloads the user
 * from preferences. The companion's binding adapter draws either the avatar or the initials.
 */
package ru.garnetix.migration.module.navigation.more.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yalantis.ucrop.UCrop
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.databinding.FragmentProfileBinding
import ru.garnetix.dialog.ChangeStartOfWeekDialog
import ru.garnetix.migration.common.DeleteDialog
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.photo.PickSinglePhotoContract
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.data.network.FileLoader
import ru.garnetix.migration.entity.User
import ru.garnetix.migration.module.navigation.more.profile.info.UserBottomDialog
import ru.garnetix.migration.module.navigation.more.profile.password.PasswordBottomDialog
import ru.garnetix.migration.util.CropUtil
import ru.garnetix.migration.util.PhotoPickerAvailabilityChecker
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.ColorUtils
import ru.garnetix.util.FormatUtils
import ru.garnetix.util.GoogleTabsUtils
import ru.garnetix.util.PermissionUtils

/**
 * Fragment shows user settings
 */
class ProfileFragment : BaseAppFragment(), ProfileView {

    /**
     * Scoped to this fragment through ViewModelProvider(this) and created on first access.
     */
    override val viewModel: ProfileViewModel by lazy { ViewModelProvider(this).get(ProfileViewModel::class.java) }
    private lateinit var binding: FragmentProfileBinding
    /**
     * Built once when the fragment is constructed, so a later language change does not alter this
     * link for this instance.
     */
    private val privacy = Api.main + Preferences.getInstance().appLang + "/link/privacypolicy"

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(R.string.prof_settings)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_profile, container, false)
        binding = DataBindingUtil.bind(view)!!
        // Lets LiveData in the layout refresh only while the fragment's view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listeners sit on the activity's manager but are tied to this fragment's lifecycle, so
        // results arrive only while it is at least started, and the listeners are removed when it
        // is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener("DELETE_SIGNAL", this) { _, _ ->
            val deleteProfileDialog = DeleteProfileDialog.newInstance()
            deleteProfileDialog.show(childFragmentManager)
        }
        requireActivity().supportFragmentManager.setFragmentResultListener("USER_SAVE", this) { _, _ ->
            viewModel.init()
        }
    }

    /**
     * Registered as a property initializer because registerForActivityResult must run before the
     * fragment is started; the picked uri goes straight to cropping.
     */
    private val singlePhotoPickerLauncher =
            registerForActivityResult(PickSinglePhotoContract()) { uri ->
                CropUtil.startCrop(uri, context)
            }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A pick result is cropped only on RESULT_OK, but any UCrop.REQUEST_CROP result, success
        // or not, goes to handleCrop.
        if (requestCode == CropUtil.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            CropUtil.startCrop(data?.data, context)
        } else if (requestCode == UCrop.REQUEST_CROP) {
            handleCrop(resultCode, data)
        }
    }

    private fun handleCrop(resultCode: Int, result: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                val resultUri = if (result != null) UCrop.getOutput(result) else null
                // A missing output uri or path returns early with no upload; the view model
                // implements FileLoader.FilesLoadingListener, so its onFilesLoaded receives the
                // uploaded images.
                FileLoader(resultUri?.path ?: return, viewModel, viewModel).upload(Api.file)
            }
            // Shows the crop error's message if there is one; other result codes, such as a
            // cancelled crop, are ignored.
            UCrop.RESULT_ERROR -> {
                val cropError = if (result != null) UCrop.getError(result) else null
                cropError?.message?.let { showMessage(it) }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only this request code with the photo-read permission granted opens the picker; a denial
        // does nothing further.
        if (requestCode == READ_EXTERNAL_LOGO && PermissionUtils.isPermissionGranted(permissions, grantResults, PhotoPickerAvailabilityChecker.getPhotoReadPermission())) {
            singlePhotoPickerLauncher.launch(null)
        }
    }

    override fun showPasswordDialog() {
        val dfr = PasswordBottomDialog.newInstance()
        dfr.show(childFragmentManager)
    }

    override fun openPolicy() {
        GoogleTabsUtils.openGoogleTabs(context as Activity, privacy)
    }

    override fun openWeekStartSettings() {
        parent.replaceFragment(ChangeStartOfWeekDialog.newInstance())
    }

    override fun showLogo() {
        if (PermissionUtils.isGranted(
                        context as AppCompatActivity?,
                        PhotoPickerAvailabilityChecker.getPhotoReadPermission()
                )
        ) {
            PermissionUtils.requestPermission(context as AppCompatActivity?,
                    READ_EXTERNAL_LOGO,
                    PhotoPickerAvailabilityChecker.getPhotoReadPermission(),
                    Garnetix.getStr(R.string.permission_rationale_external))
        } else {
            singlePhotoPickerLauncher.launch(null)
        }
    }

    override fun showDeleteDialog() {
        DeleteDialog
            .newInstance(Garnetix.getStr(R.string.attention), Garnetix.getStr(R.string.deactive_account_first_alert))
            .show(childFragmentManager)
    }

    override fun showUserDialog() {
        UserBottomDialog.newInstance().show(childFragmentManager)
    }

    companion object {
        const val READ_EXTERNAL_LOGO = 55
        @JvmStatic
        @BindingAdapter(value = ["bind:user"])
        fun bind(icon: RelativeLayout?, user: User?) {
            // This id comes from net.garnetix.fabio.R; if either view is missing from the bound
            // layout, its updates are skipped by the safe calls.
            val ivIcon: ImageView? = icon?.findViewById(net.garnetix.fabio.R.id.ivAddIcon)
            val tvShortName: TextView? = icon?.findViewById(R.id.short_name)
            // Icon id 0 selects the initials; a null user or icon makes the comparison false, e.g.
            // user = null gives null == 0, which is false, so the image branch runs with a null
            // link.
            if (user?.icon?.id == 0) {
                tvShortName?.visibility = View.VISIBLE
                ivIcon?.visibility = View.GONE
            } else {
                tvShortName?.visibility = View.GONE
                ivIcon?.visibility = View.VISIBLE
            }
            if (user?.icon?.id == 0) {
                // The id == 0 check smart-casts user to non-null here; the background is built
                // from user.id.
                tvShortName?.text = FormatUtils.getShortName(user.name, 2)
                tvShortName?.background = ColorUtils.createFixedBackground(user.id)
            } else ivIcon?.let {
                val requestOptions = RequestOptions.circleCropTransform()
                Glide.with(it.context)
                        .load(user?.icon?.link)
                        .apply(requestOptions)
                        .into(it)
            }
        }

        fun newInstance(): ProfileFragment {
            val bundle = Bundle().apply {
            }
            return ProfileFragment().apply {
                arguments = bundle
            }
        }
    }
}
