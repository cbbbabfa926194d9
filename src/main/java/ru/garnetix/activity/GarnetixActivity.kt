/*
 * Hosts one navigation fragment and routes push messages, activity results and back presses into
 * it. On create it restores that fragment and asks once for notification permission. Brand builds
 * load the catalog first to pick the navigation type; other builds start at once. defaultStart
 * then attaches the fragment and replays any push that launched the activity. While resumed, a
 * receiver reads broadcast pushes: "dns" and "dnsf" types rewrite the stored DNS or config list,
 * and each payload carrying "t" then goes to the push manager. consumedIntent survives recreation,
 * so a launch push is acted on only once.
 */
package ru.garnetix.activity

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import com.appsflyer.AppsFlyerLib
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.dialog.GoToEntryDialog
import ru.garnetix.firebase.json.JSON
import ru.garnetix.fragment.wrapper.CompanyWrapper
import ru.garnetix.migration.common.core.BaseActivity
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.data.network.appservices.SendDeviceTokenService
import ru.garnetix.migration.data.preferences.PreferencesImpl
import ru.garnetix.migration.data.remote.entity.DNSConfig
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Entry
import ru.garnetix.migration.entity.retrofit.request.CatalogRequest
import ru.garnetix.migration.module.navigation.NavigationFragment
import ru.garnetix.migration.util.AppConstants
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.GarnetixUtils
import ru.garnetix.util.MainHelper
import ru.garnetix.util.PushManager

class GarnetixActivity : BaseActivity() {
    //from push
    private var consumedIntent: Boolean = false
    /**
     * Set only in brand mode when the catalog holds exactly one company; otherwise it stays null.
     */
    var brandCompany: Company? = null

    private val pushManager by lazy { PushManager(this) }

    /**
     * After recreation, restoreInstance swaps this for the fragment saved in state, so the fresh
     * instance is dropped.
     */
    private var navigationFragment: NavigationFragment = NavigationFragment.newInstance()

    override val layoutId = R.layout.activity_garnetix

    private val helper by lazy { MainHelper(this, compositeDisposable) }

    /**
     * The callback records the hint as shown whether permission was granted or denied, so onCreate
     * does not ask again.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            RepositoryImpl.getInstance().setNotificationHintShown(true)
        }

    private val pushReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing bundle becomes an empty one and is dropped by the next check.
            val bundle = intent.getBundleExtra("extra") ?: Bundle()
            if (bundle.isEmpty) return

            val data = bundle.getString("params") ?: return
            // Quick substring test before parsing: a payload with no "t" anywhere is ignored and
            // never posted.
            if (!data.contains("t")) return

            var json = JSON(data)
            // Both branches test the same "t" value, so at most one of them runs for a payload.
            if (json.contains("t")) {
                if (json.getString("t").equals("dns")) {
                    onDnsReceived(json)
                }
                if (json.getString("t").equals("dnsf")) {
                    onConfigReceived(json)
                }
            }

            // The text is parsed again here, so "dns" and "dnsf" pushes are posted as well as
            // applied.
            pushManager.postPush(JSON(data), bundle.getString("message"))
        }
    }

    private fun onConfigReceived(json: JSON) {
        // A TypeToken is needed because a plain List class would lose the DNSConfig element type
        // at runtime.
        val itemType: Type = object : TypeToken<List<DNSConfig>>() {}.type
        val list: List<DNSConfig> = Gson().fromJson("${json.getArray("dnsf")}", itemType)

        // The whole cached file object is written back as JSON with only globalConfigs replaced.
        val file = RepositoryImpl.getInstance().file
        file.globalConfigs = list
        RepositoryImpl.getInstance().setFile(Gson().toJson(file))
    }

    private fun onDnsReceived(json: JSON) {
        // With no "dns" value the current default is stored again, so the setting is unchanged.
        val dns = json.getString("dns") ?: Api.default
        RepositoryImpl.getInstance().setDns(dns)
        Api.updateDefault(dns)
        // Clients are rebuilt after updateDefault so new requests use the new host.
        RetrofitManager.initClients()
    }

    /**
     * Registration here is undone in onPause, so the receiver only listens while the activity is
     * in the foreground.
     */
    override fun onResume() {
        super.onResume()
        // only broadcasts sent by this app may change the DNS settings
        ContextCompat.registerReceiver(
            this,
            pushReceiver,
            IntentFilter("ru.garnetix.FIREBASE_MESSAGE"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) restoreInstance(savedInstanceState)

        // The request is made only on API 33 or later and while the hint flag is false; since the
        // launcher callback sets that flag, the user is asked through this path at most once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!RepositoryImpl.getInstance().isNotificationHintShown) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        val collapsingToolbar: SubtitleCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar)
        collapsingToolbar.collapsedSubtitleTypeface = ResourcesCompat.getFont(this, R.font.beauty_medium)
        collapsingToolbar.expandedSubtitleTypeface = ResourcesCompat.getFont(this, R.font.beauty_medium)
        collapsingToolbar.setExpandedTitleTypeface(ResourcesCompat.getFont(this, R.font.beauty_medium))
        collapsingToolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(this, R.font.beauty_medium))

        Preferences.getInstance().setLaunchTimes()
        Preferences.getInstance().setStarted(true)

        GarnetixUtils.init(this)
        helper.checkVersion()

        // In brand mode the fragment is attached only after the catalog loads; on an error result
        // or failure the error view stays and defaultStart never runs.
        if (Garnetix.isBrand()) {
            showProgressBar()

            val single = RepositoryImpl.getInstance().apiLoadCatalog(CatalogRequest(0, 0, cityId = 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            compositeDisposable.add(single.subscribe({
                if (it.isError) {
                    showErrorView()
                } else {
                    hideProgressBar()
                    // Example: one company gives BRAND_SINGLE and sets brandCompany; two or more,
                    // or an empty catalog, give BRAND_MULTI.
                    navigationFragment.type =
                        if (it.data.catalog.size == 1) {
                            "BRAND_SINGLE";
                        } else {
                            "BRAND_MULTI";
                        }

                    if (it.data.catalog.size == 1) {
                        brandCompany = it.data.catalog[0]
                    }

                    defaultStart(savedInstanceState)
                }
            }, { showErrorView() }))
        } else {
            navigationFragment.type = "USUAL_APP"
            defaultStart(savedInstanceState)
        }

        // Runs at once, so in brand mode it comes before the catalog request finishes.
        helper.setupFirstLaunch()

        // Tags analytics and crash reports with the saved user's id, when a user is stored.
        val user = Preferences.getInstance().user
        if (user != null) {
            AppsFlyerLib.getInstance().setCustomerUserId("${user.id}")
            FirebaseCrashlytics.getInstance().setUserId("${user.id}")
        }
    }

    private fun defaultStart(savedInstanceState: Bundle?) {
        // The navigation fragment must be attached, and not yet showing a tab, when a push hands
        // it its tab: it shows that tab once its view is made.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, navigationFragment, "NavigationFragment")
            .setMaxLifecycle(navigationFragment, Lifecycle.State.CREATED).commitNowAllowingStateLoss()
        val intent = intent
        openPush(savedInstanceState, intent)
        // Only after openPush has handed over its tab may the fragment reach RESUMED and build its
        // view.
        supportFragmentManager.beginTransaction().setMaxLifecycle(navigationFragment, Lifecycle.State.RESUMED).commitNowAllowingStateLoss()
        // The token service starts whenever the stored version differs from 149; storing 149
        // afterwards keeps it from starting again until that value changes.
        if (149 != Preferences.getInstance().currentVersion) {
            SendDeviceTokenService.start()
        }
        Preferences.getInstance().currentVersion = 149
    }

    private fun openPush(savedInstanceState: Bundle?, intent: Intent) {
        // Reading the saved flag stops a recreated activity from replaying the launch push.
        if (savedInstanceState != null) consumedIntent = savedInstanceState.getBoolean(CONSUMED_INTENT)
        if (intent.hasExtra("extra") && !consumedIntent) {
            val extra = intent.getStringExtra("extra")
            // getStringExtra gives null when "extra" is not a String. Then the dashboard code is sent
            // and the intent is not marked consumed.
            if (extra == null) {
                navigationFragment.onActivityResult(AppConstants.NAVIG_RC_OPEN_DASHBOARD, Activity.RESULT_OK, Intent())
                return
            }

            val json = JSON(extra)
            if (json.contains("t")) {
                pushManager.performOpenAction(json)
            }
            // Marked consumed even when the payload has no "t" and no action ran.
            consumedIntent = true
        }
    }

    /**
     * The fragment is saved under its simple class name, which is the "NavigationFragment" key
     * restoreInstance reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(CONSUMED_INTENT, consumedIntent)
        for (fragment in getFragments(supportFragmentManager)) {
            if (fragment != null && fragment is NavigationFragment) {
                supportFragmentManager.putFragment(outState, fragment.javaClass.simpleName, fragment)
            }
        }
    }

    private fun restoreInstance(savedState: Bundle) {
        val fragment = supportFragmentManager.getFragment(savedState, "NavigationFragment")
        // A null result leaves the fresh fragment in place.
        val navigation = fragment as NavigationFragment?
        if (navigation != null) {
            navigationFragment = navigation
        }
    }

    /**
     * The back stack is cleared first so the entries tab is not left under older screens.
     */
    fun gotoEntries() {
        clearBackStack()
        navigationFragment.onActivityResult(AppConstants.NAVIG_RC_OPEN_ENTRIES, Activity.RESULT_OK, Intent())
    }

    /**
     * The id is passed to the fragment as a request code, with args stored before it so that tab
     * can read them.
     */
    fun fromPush(id: Int, args: Bundle?) {
        navigationFragment.startArgs = args
        navigationFragment.onActivityResult(id, Activity.RESULT_OK, Intent())
    }

    /**
     * Same hand-off as fromPush, used for snackbar actions.
     */
    fun fromSnack(id: Int, args: Bundle?) {
        navigationFragment.startArgs = args
        navigationFragment.onActivityResult(id, Activity.RESULT_OK, Intent())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A finished authorization sends navigation to the dashboard.
        if (requestCode == AUTHORIZATION_CODE) onPostAuthentication()
        // The entry dialog is skipped while navigation is on the entries page. A missing "super"
        // list becomes an empty one.
        if (requestCode == Garnetix.ENTRY_CREATED) {
            if (data != null && navigationFragment.viewModel.currentPage != AppConstants.NAVIG_RC_OPEN_ENTRIES) {
                GoToEntryDialog.newInstance(
                    data.getParcelableArrayListExtra("super") ?: arrayListOf<Entry>(),
                    data.getParcelableExtra("beauty_shop")
                ).show(supportFragmentManager)

                // The company screen, if present, is told to clear after the entry dialog is
                // shown.
                val fragment = findFragmentByClass(CompanyWrapper::class.java)

                fragment?.onActivityResult(CompanyWrapper.CLEAR, RESULT_OK, null)

                helper.detectNeedShowRateDialog()
            }
        }

        // Only a RESULT_OK for ENTRY_UPDATED shows the move toast and pops one back stack entry.
        if (requestCode == Garnetix.ENTRY_UPDATED && resultCode == RESULT_OK) {
            Garnetix.showToast(getString(R.string.message_appointment_move))
            if (data != null) {
                val entry = data.getParcelableExtra<Entry>("entry")
                if (entry != null) {
                    GoToEntryDialog.newInstance(entry, data.getParcelableExtra("beauty_shop"))
                        .show(supportFragmentManager)
                }
            }
            // The back stack is popped even when no entry came back.
            supportFragmentManager.popBackStack()

            helper.detectNeedShowRateDialog()
        }
    }

    private fun onPostAuthentication() {
        navigationFragment.onActivityResult(AppConstants.NAVIG_RC_OPEN_DASHBOARD, Activity.RESULT_OK, Intent())
    }

    private var backPressed: Long = 0
    /**
     * Time window in milliseconds for the second back press.
     */
    private val delay = 2000

    /**
     * Fragments get the press first; then back-stack entries are popped; only at the root does the
     * double-press rule apply. Example: a press at 10000 shows the toast, and a press at 11500
     * finishes because 12000 > 11500, while one at 12500 shows the toast again.
     */
    override fun onBackPressed() {
        if (!handleBackPressed(supportFragmentManager)) {
            if (supportFragmentManager.backStackEntryCount > 0) {
                super.onBackPressed()
                return
            }

            if (backPressed + delay > System.currentTimeMillis()) {
                finish()
            } else {
                Garnetix.showToast(getString(R.string.press_again_for_exit))
            }
            // Updated on every root press, so each press restarts the window.
            backPressed = System.currentTimeMillis()
        }
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(pushReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag is set only when the activity is destroyed for a configuration change.
        if (isChangingConfigurations) PreferencesImpl.getInstance().setConfigurationChanged(true)
    }

    companion object {
        /**
         * Request code checked in onActivityResult to run onPostAuthentication.
         */
        const val AUTHORIZATION_CODE = 1
        const val MULTI_ENTRY = 221
        const val SERVICES_OR_WORKER = 2212221

        fun getStartIntent(context: Context): Intent {
            return Intent(context, GarnetixActivity::class.java)
        }

        private const val CONSUMED_INTENT = "CONSUMED_INTENT"
    }
}
