/*
 * Base for screens that serve as the view of a BaseViewModel and show nested screens in their own
 * child fragment container. Lifecycle steps are passed to the view model: restore in onCreate,
 * binding and init in onViewCreated, start and stop, clearing of disposables when the view goes,
 * and cancelling of requests on destroy. The replace helpers tag child screens and name their back
 * stack entries by simple class name, and the pop and result helpers look them up by that same
 * name. Back presses go first to visible child screens and then pop the child back stack.
 */
package ru.garnetix.migration.common.core

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.transition.MaterialContainerTransform
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.core.error.RestError
import ru.garnetix.migration.common.core.error.RestErrorFactory
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.data.remote.RemoteConfig

abstract class BaseAppFragment : BaseFragment(), BaseView {

    abstract val viewModel: BaseViewModel<*>

    override fun onResume() {
        super.onResume()
        // This is checked on each resume, so the arrow colour follows a theme change made while
        // the screen was paused.
        if (RepositoryImpl.getInstance().isDarkTheme())
            setNavigationIcon(Garnetix.getDrwbl(R.drawable.ic_arrow_back_white_24dp))
        else
            setNavigationIcon(Garnetix.getDrwbl(R.drawable.ic_arrow_back_black_24dp))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onRestoreState reads viewModel, so subclasses must be able to supply the view model
        // during onCreate, before any view exists.
        savedInstanceState?.let { onRestoreState(it) }
        // Every screen built on this class asks for an options menu, hides the bottom navigation
        // and shows the toolbar, unless a subclass changes this after super.onCreate.
        setHasOptionsMenu(true)
        setBottomNavigationEnabled(false)
        setToolbarEnabled(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        val viewModel = this.viewModel as BaseViewModel<BaseView>
        viewModel.root = context
        viewModel.view = this
        viewModel.init()
    }

    fun onGetNewDns() {
        // The progress bar stays visible until the callback reports, whatever the result.
        showProgressBar()
        RemoteConfig.getInstance(context as AppCompatActivity).run(object :
            RemoteConfig.DnsCallback {
            override fun onResult(success: Boolean) {
                hideProgressBar()
                if (success) {
                    // The default API address is replaced with the stored DNS and the clients are
                    // rebuilt, so later requests use the new address; only after that is a screen
                    // implementing ErrorListener reloaded.
                    Api.updateDefault(RepositoryImpl.getInstance().dns)
                    RetrofitManager.initClients()
                    if (this@BaseAppFragment is ErrorView.ErrorListener) {
                        (this@BaseAppFragment as ErrorView.ErrorListener).onReloadView()
                    }
                } else {
                    showGlobalError(RestErrorFactory().createDnsError(true))
                }
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Each non-null child is saved under its simple class name, so two children of one class
        // share a key and the one saved later takes it.
        val frag = (activity as BaseActivity).getFragments(childFragmentManager)
        viewModel.onSaveState(outState)
        frag.filterNotNull()
            .forEach { childFragmentManager.putFragment(outState, it::class.java.simpleName, it) }
    }

    /**
     * Called only from onCreate and only when a saved bundle exists; subclasses that override it
     * should call super so the view model is still restored.
     */
    open fun onRestoreState(savedState: Bundle) {
        viewModel.restore(savedState)
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after onDestroyView has already cleared the view model's disposables.
        viewModel.cancelAllRequests()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    /**
     * A screen replaced before it started never stops: the answers of its queries would find no
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.compositeDisposable.clear()
    }

    /**
     * Without a back stack entry, Back cannot bring back the screen that was replaced.
     */
    open fun replaceFragmentWithoutStack(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(
            R.id.fragment_container, fragment,
            fragment.javaClass.simpleName
        ).commitAllowingStateLoss()
    }

    override fun replaceFragment(fragment: Fragment) {
        replaceFragment(fragment, true)
    }

    override fun replaceFragmentWithTransition(fragment: Fragment, transitionView: View) {
        replaceFragmentWithTransition(fragment, listOf(transitionView))
    }

    override fun replaceFragmentWithTransition(fragment: Fragment, transitionListView: List<View>) {
        // Each shared view is paired by its own transitionName, so it needs a non-null name that
        // matches a view in the incoming screen.
        fragment.sharedElementEnterTransition = MaterialContainerTransform()

        val transaction = childFragmentManager.beginTransaction()

        transitionListView.forEach {
            transaction.addSharedElement(it, it.transitionName)
        }

        transaction
            .replace(R.id.fragment_container, fragment, fragment.javaClass.simpleName)
            .addToBackStack(fragment.javaClass.simpleName)
            .commitAllowingStateLoss()
    }

    override fun replaceFragment(fragment: Fragment, animate: Boolean) {
        val transaction = childFragmentManager.beginTransaction()
        // Enter, exit, pop-enter and pop-exit animations are applied whenever animate is true.
        if (childFragmentManager.backStackEntryCount >= 0 && animate) {
            transaction.setCustomAnimations(
                R.anim.tr_child_up,
                R.anim.tr_exit_left,
                R.anim.tr_parent_back,
                R.anim.tr_child_back
            )
        }
        transaction.replace(
            R.id.fragment_container, fragment,
            fragment.javaClass.simpleName
        )
        // Using the simple name here is what lets popBackStack(name) and popBackStackInclusive
        // find this entry.
        transaction.addToBackStack(fragment.javaClass.simpleName)
        transaction.commitAllowingStateLoss()
    }

    override fun showError(error: RestError) {
        Garnetix.showToast(error.message)
    }

    override fun showGlobalError(restError: RestError) {
        if (activity != null && activity is BaseActivity) {
            // The error is shown in the view_error view found through context, and only while the
            // host is a BaseActivity.
            context.findViewById<ErrorView>(R.id.view_error).setError(restError)
        }
    }

    override fun showMessage(message: String) {
        Garnetix.showToast(message)
    }

    override fun showMessage(message: Int) {
        showMessage(Garnetix.getStr(message))
    }

    override fun showSnack(message: String) {
        if (activity != null && activity is BaseActivity)
            (activity as Root).showSnack(message)
    }

    override fun showSnack(message: Int) {
        showSnack(Garnetix.getStr(message))
    }

    override fun showSnack(message: String?, button: String, callback: View.OnClickListener) {
        if (activity != null && activity is BaseActivity)
            (activity as Root).showSnack(message, button, callback)
    }

    /**
     * Throws if there is no parent fragment or if the parent is not a BaseAppFragment.
     */
    open val parent: BaseAppFragment
        get() = parentFragment as BaseAppFragment

    open fun clearBackStack() {
        try {
            // Popping inclusively from the bottom entry empties the whole child stack. If the
            // state is already saved, the IllegalStateException is logged and the stack is left as
            // it was.
            if (childFragmentManager.backStackEntryCount != 0) {
                val first = childFragmentManager.getBackStackEntryAt(0)
                childFragmentManager.popBackStackImmediate(first.name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun popBackStackInclusive(name: String) {
        // Pops asynchronously down to and including the entry with this name; an unknown name pops
        // nothing.
        childFragmentManager.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun popBackStackInclusive(className: Class<*>) {
        // This passes the simple class name, which matches entries added by the replace helpers.
        val name = className.simpleName
        popBackStackInclusive(name)
    }

    fun popBackStack(name: String) {
        // Flags 0 keep the named entry, so it ends up on top.
        childFragmentManager.popBackStack(name, 0)
    }

    fun popBackStack() {
        childFragmentManager.popBackStack()
    }

    fun popBackStack(className: Class<*>) {
        val name = className.simpleName
        popBackStack(name)
    }

    fun sendResultToTarget(target: Class<*>, request: Int, result: Int, data: Intent?) {
        // A null root starts the search at this fragment's own child manager.
        sendResultToTarget(target, null, request, result, data)
    }

    fun sendResultToTarget(target: String, request: Int, result: Int, data: Intent?) {
        sendResultToTarget(target, null, request, result, data)
    }

    fun handleBackPressed(manager: FragmentManager): Boolean {
        // Only visible BaseAppFragment children are asked, in manager order, and the first one
        // that handles the press ends the loop.
        for (fragment in manager.fragments) {
            if (fragment != null && fragment.isVisible && fragment is BaseAppFragment) {
                if (fragment.onBackPressed()) return true
            }
        }
        return false

    }

    private fun sendResultToTarget(target: Class<*>, root: Fragment?, request: Int, result: Int, data: Intent?) {
        val baseActivity = context
        val fragmentManager = root?.childFragmentManager ?: childFragmentManager
        baseActivity.getFragments(fragmentManager)
            .forEach {
                if (it != null) {
                    // Only an exact class match counts, not a subclass. The return leaves only the
                    // current level, so the search goes on among the ancestors' later siblings.
                    // For example, with root children [A containing T, T2], both T and T2 get the
                    // result.
                    if (it.javaClass == target) {
                        it.onActivityResult(request, result, data)
                        return
                    } else {
                        sendResultToTarget(target, it, request, result, data)
                    }
                }
            }
    }

    private fun sendResultToTarget(target: String, root: Fragment?, request: Int, result: Int, data: Intent?) {
        val baseActivity = context
        val fragmentManager = root?.childFragmentManager ?: childFragmentManager
        baseActivity.getFragments(fragmentManager)
            .forEach {
                if (it != null) {
                    // Matching is by simple name, so classes with the same simple name in
                    // different packages both match.
                    if (it.javaClass.simpleName.toString() == target) {
                        it.onActivityResult(request, result, data)
                        return
                    } else {
                        sendResultToTarget(target, it, request, result, data)
                    }
                }
            }
    }

    open fun sendResultToChilds(requestCode: Int, resultCode: Int, data: Intent?) {
        sendResultToChilds(null, requestCode, resultCode, data)
    }

    private fun sendResultToChilds(root: Fragment?, request: Int, result: Int, data: Intent?) {
        // With no attached activity, or when getFragments returns null, the list is empty and
        // nothing is sent.
        val fragments = (activity as BaseActivity?)?.let {
            val fragmentManager = root?.childFragmentManager ?: childFragmentManager
            it.getFragments(fragmentManager) ?: emptyList()
        }?: emptyList()

        fragments.forEach { fragment ->
            if (fragment != null) {
                // Each fragment gets the result before its own children do (depth-first), so the
                // whole subtree receives it.
                fragment.onActivityResult(request, result, data)
                sendResultToChilds(fragment, request, result, data)
            }
        }
    }

    open fun onBackPressed(): Boolean {
        // Children get the first chance. After that a non-empty child stack is popped only while
        // the screen is user-visible; false lets the caller handle the press.
        val handled = handleBackPressed(childFragmentManager)
        return if (handled)
            true
        else if (isUserVisible && childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
            true
        } else
            false
    }
}
