/*
 * Base class for full-screen dialogs that host child fragments under a toolbar and forward
 * lifecycle events to a view model. onCreateDialog builds a transparent, full-window dialog that
 * ignores outside taps. onViewCreated then binds the toolbar and attaches this dialog and the
 * activity to the view model before calling its init(). Plain messages go to toasts, snacks go to
 * a SnackBehavior bound to the dialog's view, and global errors go to the host activity's
 * ErrorView.
 */
package ru.garnetix.migration.common.core

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.core.error.RestError
import ru.garnetix.migration.common.core.snack.SnackBehavior
import ru.garnetix.migration.common.core.snack.SnackBehaviorInterface

abstract class BaseScreenDialog : BaseDialog(), BaseDialogView {

    /**
     * Assigned in onViewCreated, so calling showSnack before then throws because the lateinit
     * property is still unset.
     */
    private lateinit var snack: SnackBehaviorInterface

    lateinit var toolbar: Toolbar

    abstract fun getTitle(): String
    abstract val viewModel: BaseViewModel<*>

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        snack = SnackBehavior(requireView())
        // The dialog's view must contain toolbar_actionbar; if it doesn't, findViewById returns
        // null and assigning that to the non-null toolbar throws.
        toolbar = requireView().findViewById(R.id.toolbar_actionbar)
        toolbar.setNavigationOnClickListener { closeDialog() }
        toolbar.title = getTitle()

        // The cast to BaseActivity throws if the host activity is of another type. root and view
        // are set before init() so that init can use them.
        @Suppress("UNCHECKED_CAST")
        with(viewModel as BaseViewModel<BaseView>) {
            root = activity as BaseActivity
            view = this@BaseScreenDialog
            init()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layout = RelativeLayout(activity)
        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val dlg = Dialog(context, R.style.Theme)
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dlg.setContentView(layout)
        dlg.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dlg.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dlg.setCanceledOnTouchOutside(false)
        return dlg
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    override fun closeDialog() {
        dismiss()
    }

    /**
     * The code is ignored, so this overload only dismisses the dialog.
     */
    override fun closeDialog(code: Int) {
        dismiss()
    }

    override fun replaceFragment(fragment: Fragment) {
        replaceFragment(fragment, true)
    }

    override fun replaceFragment(fragment: Fragment, animate: Boolean) {
        val transaction = childFragmentManager.beginTransaction()
        // Animations run only when a fragment is already on the back stack and animate is true.
        // With a count of 0, the first fragment appears without animation.
        if (childFragmentManager.backStackEntryCount >= 1 && animate)
            transaction.setCustomAnimations(R.anim.tr_child_up,
                    R.anim.tr_exit_left,
                    R.anim.tr_parent_back,
                    R.anim.tr_child_back)
        // Both the tag and the back-stack name are the class name, which popBackStackInclusive
        // matches.
        transaction.replace(R.id.fragment_container, fragment, fragment.javaClass.name)
        transaction.addToBackStack(fragment.javaClass.name)
        // This commit still runs after the state has been saved, but the change may be lost when
        // the state is restored.
        transaction.commitAllowingStateLoss()
    }

    override fun showMessage(message: String) {
        Garnetix.showToast(message)
    }

    override fun showMessage(message: Int) {
        showMessage(Garnetix.getStr(message))
    }

    override fun showSnack(message: String) {
        // If the host is not a BaseActivity, the snack is silently dropped.
        if (activity is BaseActivity) {
            snack.showSnack(message)
        }
    }

    override fun showSnack(message: Int) {
        showSnack(Garnetix.getStr(message))
    }

    override fun showSnack(message: String?, button: String, callback: View.OnClickListener) {
        if (activity is BaseActivity) {
            snack.showSnack(message, button, callback)
        }
    }

    override fun showError(error: RestError) {
        Garnetix.showToast(error.message)
    }

    override fun showGlobalError(restError: RestError) {
        val act = activity
        if (act is BaseActivity) {
            // The lookup searches the activity's views, not the dialog's. If no view_error is
            // found, the safe call skips it.
            val mError = act.findViewById<ErrorView>(R.id.view_error)
            mError?.setError(restError)
        }
    }

    fun popBackStackInclusive(name: String) {
        // Pops the named entry and every entry above it.
        childFragmentManager.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun popBackStackInclusive(className: Class<*>) {
        popBackStackInclusive(className.name)
    }
}
