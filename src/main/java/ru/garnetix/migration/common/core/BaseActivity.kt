package ru.garnetix.migration.common.core

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import io.reactivex.disposables.CompositeDisposable
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.fragment.chat.DialogsFragment
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.core.snack.SnackBehavior
import ru.garnetix.migration.common.core.snack.SnackBehaviorInterface
import ru.garnetix.migration.data.network.CookieStorage
import ru.garnetix.preferences.Preferences

/**
 * Host of the app's screens. Its layout holds the app bar (toolbar_actionbar inside
 * collapsing_toolbar, with the header area container_collapsing), fragment_container, the
 * progress_bar overlay and view_error.
 */
abstract class BaseActivity : AppCompatActivity(), Root {

    abstract val layoutId: Int

    /**
     * Requests of the activity itself; cleared when it is destroyed.
     */
    val compositeDisposable = CompositeDisposable()

    lateinit var toolbar: Toolbar

    /**
     * The colour of the toolbar; it travels to the next activity as the "toolbar_color" extra.
     */
    val toolbarColor: Int
        get() = currentToolbarColor

    private var currentToolbarColor = 0

    private var appBar: AppBarLayout? = null
    private var collapsingToolbar: CollapsingToolbarLayout? = null
    private var containerCollapsing: ViewGroup? = null
    private var progressBar: View? = null
    private var errorView: ErrorView? = null
    private var progressDialog: Dialog? = null
    private lateinit var snack: SnackBehaviorInterface

    private var collapsingLayout = 0
    private var collapsingHeight = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)

        toolbar = findViewById(R.id.toolbar_actionbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        appBar = findViewById(R.id.app_bar)
        collapsingToolbar = findViewById(R.id.collapsing_toolbar)
        collapsingToolbar?.isTitleEnabled = false
        containerCollapsing = findViewById(R.id.container_collapsing)
        progressBar = findViewById(R.id.progress_bar)
        errorView = findViewById(R.id.view_error)
        snack = SnackBehavior(findViewById(R.id.root_view) ?: findViewById(android.R.id.content))
        setToolbarColor(intent.getIntExtra("toolbar_color", Garnetix.getClr(R.color.color_toolbar)))
        enableCollapsing(false)
    }

    override fun onDestroy() {
        hideProgressDialog()
        compositeDisposable.clear()
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (!handleBackPressed(supportFragmentManager)) super.onBackPressed()
    }

    // ---------------------------------------------------------------------------------- toolbar

    /**
     * The toolbar draws the title, so screens can recolour it and add a subtitle.
     */
    fun setCurrentTitle(title: String?) {
        toolbar.title = title
    }

    fun setCurrentTitle(title: Int) {
        setCurrentTitle(getString(title))
    }

    fun showToolbar() {
        appBar?.visibility = View.VISIBLE
        findViewById<View>(R.id.toolbar_shadow)?.visibility = View.VISIBLE
    }

    fun hideToolbar() {
        appBar?.visibility = View.GONE
        findViewById<View>(R.id.toolbar_shadow)?.visibility = View.GONE
    }

    /**
     * color is a colour value, applied to the toolbar and to the collapsed bar.
     */
    fun setToolbarColor(color: Int) {
        currentToolbarColor = color
        toolbar.setBackgroundColor(color)
        collapsingToolbar?.setContentScrimColor(color)
    }

    fun setToolbarBackground(colorRes: Int) {
        setToolbarColor(Garnetix.getClr(colorRes))
    }

    fun setStatusBarColor(color: Int) {
        window.statusBarColor = color
    }

    /**
     * A dark status bar, so its icons turn light.
     */
    fun setStatusBarDark() {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
    }

    fun setStatusBarLight() {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
    }

    fun setBottomNavigationVisible(visible: Boolean) {
        findViewById<View>(R.id.bottomNavigation)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Puts a screen's header into the collapsing area; 0 empties it. The same layout is kept as
     * it is, so a returning screen finds its header views again.
     */
    fun setCollapsingLayout(layout: Int) {
        val container = containerCollapsing ?: return
        if (layout == collapsingLayout) return
        container.removeAllViews()
        if (layout != 0) LayoutInflater.from(this).inflate(layout, container, true)
        collapsingLayout = layout
    }

    /**
     * The expanded height of the header; applied while collapsing is enabled.
     */
    fun setCollapsingHeight(height: Int, animate: Boolean) {
        collapsingHeight = height
        val collapsing = collapsingToolbar ?: return
        if (containerCollapsing?.visibility == View.VISIBLE) {
            collapsing.layoutParams = collapsing.layoutParams.apply { this.height = height }
            appBar?.setExpanded(true, animate)
        }
    }

    /**
     * Enabled, the header shows and scrolls away to the toolbar; disabled, only the toolbar
     * stays.
     */
    fun enableCollapsing(enable: Boolean) {
        val collapsing = collapsingToolbar ?: return
        val params = collapsing.layoutParams
        (params as? AppBarLayout.LayoutParams)?.scrollFlags = if (enable)
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        else 0
        params.height = if (enable) collapsingHeight else ViewGroup.LayoutParams.WRAP_CONTENT
        collapsing.layoutParams = params
        containerCollapsing?.visibility = if (enable) View.VISIBLE else View.GONE
        appBar?.setExpanded(enable, false)
    }

    // ------------------------------------------------------------------- progress, errors, snack

    override fun showProgressBar() {
        progressBar?.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        progressBar?.visibility = View.GONE
    }

    /**
     * A modal spinner; the user waits until hideProgressDialog.
     */
    override fun showProgressDialog() {
        if (progressDialog?.isShowing == true || isFinishing) return
        progressDialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(ProgressBar(context))
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false)
            show()
        }
    }

    override fun hideProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * Retry on the error view goes to listener.
     */
    fun showErrorView(listener: ErrorView.ErrorListener? = null) {
        errorView?.listener = listener
        errorView?.visibility = View.VISIBLE
    }

    override fun hideErrorView() {
        errorView?.visibility = View.GONE
    }

    override fun showSnack(message: String) {
        snack.showSnack(message)
    }

    override fun showSnack(message: Int) {
        snack.showSnack(message)
    }

    override fun showSnack(message: String?, button: String, callback: View.OnClickListener) {
        snack.showSnack(message, button, callback)
    }

    /**
     * Forgets the user and the session cookies; the app goes on as a guest.
     */
    override fun logout() {
        Preferences.getInstance().deleteAuth()
        CookieStorage.getInstance().clear()
    }

    // -------------------------------------------------------------------------------- fragments

    fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.tr_child_up,
                R.anim.tr_exit_left,
                R.anim.tr_parent_back,
                R.anim.tr_child_back
            )
            .replace(R.id.fragment_container, fragment, fragment.javaClass.simpleName)
            .addToBackStack(fragment.javaClass.simpleName)
            .commitAllowingStateLoss()
    }

    /**
     * Tagged with the simple class name, so findFragmentByTag finds it under that name.
     */
    fun replaceFragmentWithoutStack(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, fragment.javaClass.simpleName)
            .commitAllowingStateLoss()
    }

    fun popBackStack() {
        supportFragmentManager.popBackStack()
    }

    fun clearBackStack() {
        try {
            if (supportFragmentManager.backStackEntryCount != 0) {
                val first = supportFragmentManager.getBackStackEntryAt(0)
                supportFragmentManager.popBackStackImmediate(first.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        } catch (e: IllegalStateException) {
            // state already saved: the stack stays
            e.printStackTrace()
        }
    }

    fun getFragments(manager: FragmentManager): List<Fragment?> = manager.fragments

    fun findFragmentByTag(tag: String): Fragment? = supportFragmentManager.findFragmentByTag(tag)

    /**
     * Searches every level of nested fragments, parents before their children.
     */
    fun findFragmentByClass(target: Class<*>): Fragment? = findFragmentByClass(target, supportFragmentManager)

    private fun findFragmentByClass(target: Class<*>, manager: FragmentManager): Fragment? {
        for (fragment in manager.fragments) {
            if (fragment.javaClass == target) return fragment
            findFragmentByClass(target, fragment.childFragmentManager)?.let { return it }
        }
        return null
    }

    /**
     * Public so that screens can hand results to the activity. Every fragment receives the
     * result too, each parent before its children: results of activities started through the
     * activity, pushes and what one screen reports to the others. DialogsFragment is handed its
     * results by DialogsWrapper, which holds it, and not again here.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        sendResultToFragments(supportFragmentManager, requestCode, resultCode, data)
    }

    private fun sendResultToFragments(manager: FragmentManager, request: Int, result: Int, data: Intent?) {
        for (fragment in manager.fragments) {
            if (fragment !is DialogsFragment) fragment.onActivityResult(request, result, data)
            if (fragment.isAdded) sendResultToFragments(fragment.childFragmentManager, request, result, data)
        }
    }

    /**
     * Permissions are asked through the activity (PermissionUtils), so the screens that asked read
     * the answer here, each parent before its children.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        sendPermissionResultToFragments(supportFragmentManager, requestCode, permissions, grantResults)
    }

    @Suppress("DEPRECATION")
    private fun sendPermissionResultToFragments(manager: FragmentManager, request: Int, permissions: Array<out String>, results: IntArray) {
        for (fragment in manager.fragments) {
            fragment.onRequestPermissionsResult(request, permissions, results)
            if (fragment.isAdded) sendPermissionResultToFragments(fragment.childFragmentManager, request, permissions, results)
        }
    }

    fun sendResultToTarget(target: Class<*>, request: Int, result: Int, data: Intent?) {
        findFragmentByClass(target)?.onActivityResult(request, result, data)
    }

    /**
     * Offers Back to the visible screens of manager; true when one of them took it.
     */
    fun handleBackPressed(manager: FragmentManager): Boolean {
        for (fragment in manager.fragments) {
            if (fragment.isVisible && fragment is BaseAppFragment && fragment.onBackPressed()) return true
        }
        return false
    }
}
