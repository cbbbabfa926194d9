/*
 * Base for bottom-sheet dialog fragments that connects a subclass's view model, toolbar, snackbar
 * and keyboard to the dialog, and keeps the sheet's state across pauses. The flags
 * keyboardEnabled, isTransparent, disableScrollView and isCanceledOnTouchOutside are read only in
 * onCreateDialog and onViewCreated, so later changes do not reach an already built dialog.
 * onViewCreated gives the view model its context and this fragment as its view, then calls init,
 * and onStart and onStop are passed on to the view model. Navigation inside the sheet uses
 * childFragmentManager and fragment_container, and back presses go to visible child fragments
 * before the child back stack is popped.
 */
package ru.garnetix.migration.common.core

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.transition.MaterialContainerTransform
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.core.error.RestError
import ru.garnetix.migration.common.core.snack.SnackBehavior
import ru.garnetix.migration.common.core.snack.SnackBehaviorInterface
import ru.garnetix.migration.util.KeyboardUtil

abstract class BaseBottomDialog : BottomSheetDialogFragment(), BaseDialogView {

    private var rootView: NestedScrollView? = null
    private var snack: SnackBehaviorInterface? = null
    var toolbar: Toolbar? = null

    var keyboardEnabled = true
    var isTransparent = false
    var disableScrollView = false
    /**
     * Sheet state to restore: onPause saves it and the show listener applies it on the next show.
     */
    var currentState: Int = BottomSheetBehavior.STATE_EXPANDED
    var isCanceledOnTouchOutside: Boolean = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme)

        dialog.setOnShowListener { _ ->
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout

            // Setting and then reading back stores the state the behavior actually accepted, not
            // just the one requested.
            BottomSheetBehavior.from(bottomSheet).apply {
                state = currentState // set state
                currentState = state // get state after set
            }
        }

        // Read once here, so changing isCanceledOnTouchOutside after creation does not affect the
        // shown dialog.
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        return dialog
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        if (keyboardEnabled) KeyboardUtil.showKeyboardFromDialog(dialog)

        if (isTransparent) {
            (view?.parent as? View)?.setBackgroundColor(Garnetix.getClr(android.R.color.transparent))
            view?.setBackgroundColor(Garnetix.getClr(android.R.color.transparent))
        }

        // Unless disableScrollView is set, the layout root must be a NestedScrollView, or this
        // cast throws.
        if (!disableScrollView) {
            rootView = v as NestedScrollView
        }

        // The snackbar is anchored to the scroll view when there is one, otherwise to the plain
        // root view.
        snack = SnackBehavior(rootView ?: v)

        if (isToolbar) {
            // Layouts with isToolbar true need a view with this id, or the toolbar
            // stays null.
            toolbar = requireView().findViewById(R.id.toolbar_actionbar)
            toolbar?.setNavigationOnClickListener { closeDialog() }
            toolbar?.title = title
        }

        (viewModel as BaseViewModel<BaseView>).apply {
            // root and view are assigned before init, so init can already use both; the cast lets
            // this dialog be passed as a BaseView.
            root = this@BaseBottomDialog.context
            view = this@BaseBottomDialog
            init()
        }
    }

    /**
     * Looks two levels up, at the parent fragment's parent; it is null if either level is missing,
     * and the cast throws if that fragment is not a BaseAppFragment.
     */
    open val parent: BaseAppFragment?
        get() = this.parentFragment?.parentFragment as BaseAppFragment?

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    override fun onPause() {
        super.onPause()
        val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)

        // The dialog or sheet can be gone by now, in which case the last saved state is kept.
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).apply {
                currentState = state
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops view references so the destroyed layout is not held.
        rootView = null
        snack = null
        toolbar = null
    }

    /**
     * Visible child fragments get the first chance; the own child back stack is popped only while
     * this dialog is resumed, and false means the press was not handled.
     */
    open fun onBackPressed(): Boolean {
        return when {
            handleBackPressed(childFragmentManager) -> {
                true
            }
            isUserVisible() && childFragmentManager.backStackEntryCount > 0 -> {
                childFragmentManager.popBackStack()
                true
            }
            else -> false
        }
    }

    /**
     * Walks the fragments in the manager's order and stops at the first visible one that consumes
     * the press, while fragments of other types are skipped.
     */
    fun handleBackPressed(manager: FragmentManager): Boolean {
        val fragments = manager.fragments
        for (fragment in fragments) {
            if (fragment != null && fragment.isVisible) {
                if (fragment is BaseBottomDialog && (fragment as? BaseBottomDialog)?.onBackPressed() == true) return true
                if (fragment is BaseAppFragment && (fragment as? BaseAppFragment)?.onBackPressed() == true) return true
            }
        }
        return false
    }

    fun isUserVisible(): Boolean =
        lifecycle.currentState == Lifecycle.State.RESUMED

    abstract var isToolbar: Boolean

    open fun show(fragmentManager: FragmentManager) {
        // The simple class name is the tag.
        super.show(fragmentManager, javaClass.simpleName)
    }

    abstract val title: String

    /**
     * Throws when the dialog is detached or its activity is not a BaseActivity.
     */
    override fun getContext(): BaseActivity {
        return activity as BaseActivity
    }

    override fun sendSignal(signal: String, args: Bundle) {
        // The result goes to the activity's fragment manager under the signal key, then the dialog
        // closes.
        requireActivity().supportFragmentManager.setFragmentResult(signal, args)
        dismiss()
    }

    override fun showErrorView() {
    }

    override fun hideErrorView() {
    }

    override fun showGlobalError(restError: RestError) {
    }

    override fun showError(error: RestError) {
        Garnetix.showToast(error.message)
    }

    override fun closeDialog() {
        dismiss()
    }

    override fun replaceFragment(fragment: Fragment) {
        replaceFragment(fragment, true)
    }

    override fun replaceFragment(fragment: Fragment, animate: Boolean) {
        val fragmentTransaction = childFragmentManager.beginTransaction()
        // The first fragment, with a count of 0, appears without animation, and later ones animate
        // only when animate is true.
        if (childFragmentManager.backStackEntryCount >= 1 && animate) {
            fragmentTransaction.setCustomAnimations(
                R.anim.tr_child_up,
                R.anim.tr_exit_left,
                R.anim.tr_parent_back,
                R.anim.tr_child_back
            )
        }
        // The class name serves as both tag and back stack name; commitAllowingStateLoss still
        // commits after state is saved, at the risk of losing it on restore.
        fragmentTransaction.replace(R.id.fragment_container, fragment, fragment.javaClass.getName())
        fragmentTransaction.addToBackStack(fragment.javaClass.getName())
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun replaceFragmentWithTransition(fragment: Fragment, transitionView: View) {
        replaceFragmentWithTransition(fragment, listOf(transitionView))
    }

    override fun replaceFragmentWithTransition(fragment: Fragment, transitionListView: List<View>) {
        // Each shared view is matched by its transitionName, so the incoming layout needs views
        // with the same names.
        fragment.sharedElementEnterTransition = MaterialContainerTransform()
        val fragmentTransaction = this.childFragmentManager.beginTransaction()
        for (item in transitionListView) {
            fragmentTransaction.addSharedElement(item, item.transitionName)
        }
        fragmentTransaction.replace(R.id.fragment_container, fragment, fragment.javaClass.getName())
        fragmentTransaction.addToBackStack(fragment.javaClass.getName())
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun showMessage(message: String) {
        Garnetix.showToast(message)
    }

    override fun showMessage(message: Int) {
        showMessage(Garnetix.getStr(message))
    }

    override fun showSnack(message: String) {
        // Nothing happens when detached, when the activity is not a BaseActivity, or after
        // onDestroy has cleared snack.
        if (activity != null && activity is BaseActivity) {
            snack?.showSnack(message)
        }
    }

    override fun showSnack(message: String?, button: String, callback: View.OnClickListener) {
        if (activity != null && activity is BaseActivity) {
            snack?.showSnack(message, button, callback)
        }
    }

    override fun showSnack(message: Int) {
        if (activity != null && activity is BaseActivity) {
            snack?.showSnack(message)
        }
    }

    override fun hideProgressDialog() {
        // Passes the call to the activity and does nothing when the dialog is detached.
        if (activity != null && activity is BaseActivity) {
            (activity as Root).hideProgressDialog()
        }
    }

    override fun showProgressDialog() {
        if (activity != null && activity is BaseActivity) {
            (activity as Root).showProgressDialog()
        }
    }

    override fun showProgressBar() {
        if (activity != null && activity is BaseActivity) {
            (activity as Root).showProgressBar()
        }
    }

    override fun hideProgressBar() {
        if (activity != null && activity is BaseActivity) {
            (activity as Root).hideProgressBar()
        }
    }

    abstract val viewModel: BaseViewModel<*>
}
