/*
 * Base for dialogs that act as the view of a BaseViewModel. Once the view exists, it binds itself
 * and its context into the view model and starts it. Screens shown by the dialog are swapped into
 * its own child container, signals are posted as fragment results on the activity's manager before
 * the dialog closes, and messages appear as toasts or, through the host activity, as snackbars.
 */
package ru.garnetix.migration.common.core

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.core.error.RestError

abstract class BaseAlertDialog : BaseDialog(), BaseDialogView {

    abstract val viewModel: BaseViewModel<*>

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // The cast lets this dialog be set as the view.
        @Suppress("UNCHECKED_CAST")
        val viewModel = this.viewModel as BaseViewModel<BaseView>
        // Root and view are assigned before init() so that init can already use both.
        viewModel.root = context
        viewModel.view = this
        viewModel.init()
    }

    override fun closeDialog() {
        dismiss()
    }

    override fun replaceFragment(fragment: Fragment) {
        replaceFragment(fragment, true)
    }

    override fun sendSignal(signal: String, args: Bundle) {
        // The result goes to the activity's fragment manager, so listeners registered there under
        // the signal key receive the args, and then the dialog closes.
        requireActivity().supportFragmentManager.setFragmentResult(signal, args)
        dismiss()
    }

    override fun replaceFragment(fragment: Fragment, animate: Boolean) {
        val transaction = childFragmentManager.beginTransaction()
        // The first child shown (empty back stack) appears without animation; later ones animate
        // only when animate is true.
        if (childFragmentManager.backStackEntryCount >= 1 && animate) {
            transaction.setCustomAnimations(
                R.anim.tr_child_up,
                R.anim.tr_exit_left,
                R.anim.tr_parent_back,
                R.anim.tr_child_back
            )
        }
        // Tag and back stack name are the full class name, so a lookup by simple name will not
        // find these entries.
        transaction.replace(R.id.fragment_container, fragment, fragment.javaClass.name)
        transaction.addToBackStack(fragment.javaClass.name)
        // Allowing state loss lets the commit run after state is saved, but then the change may be
        // missing after a restore.
        transaction.commitAllowingStateLoss()
    }

    override fun replaceFragmentWithTransition(fragment: Fragment, transitionView: View) {

    }

    override fun replaceFragmentWithTransition(fragment: Fragment, transitionListView: List<View>) {

    }

    override fun showMessage(message: String) {
        Garnetix.showToast(message)
    }

    override fun showMessage(message: Int) {
        showMessage(Garnetix.getStr(message))
    }

    override fun showSnack(message: String) {
        // Snackbars appear only when the host is a BaseActivity; otherwise the message is dropped
        // silently.
        if (activity != null && activity is BaseActivity) {
            (activity as Root?)?.showSnack(message)
        }
    }

    override fun showSnack(message: String?, button: String, callback: View.OnClickListener) {
        if (activity != null && activity is BaseActivity) {
            (activity as Root).showSnack(message, button, callback)
        }
    }

    override fun showSnack(message: Int) {
        if (activity != null && activity is BaseActivity) {
            (activity as Root).showSnack(message)
        }
    }

    override fun showGlobalError(restError: RestError) {}

    override fun showError(error: RestError) {
        Garnetix.showToast(error.message)
    }

}
