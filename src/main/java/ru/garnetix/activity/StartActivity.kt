/*
 * Splash screen that hides the system bars, plays a zoom animation and waits for RemoteConfig
 * before it configures networking. After that it loads mobile codes if none are stored and may
 * preselect a country. For a signed-in user with no resolved city, it then searches for the city.
 * Each of these steps leads on to startGarnetix whether its request succeeds or fails.
 * startGarnetix waits one second, opens GarnetixActivity or LoginActivity and closes the splash.
 * Network setup runs inside the RemoteConfig callback, so it reads the dns value only after
 * RemoteConfig has finished.
 */
package ru.garnetix.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseActivity
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.data.network.appservices.AppForegroundService
import ru.garnetix.migration.data.preferences.PreferencesImpl
import ru.garnetix.migration.data.remote.RemoteConfig
import ru.garnetix.migration.entity.retrofit.request.SearchCityRequest
import ru.garnetix.preferences.Preferences
import ru.garnetix.service.BadgesService
import ru.garnetix.util.LocaleHelper

class StartActivity : BaseActivity() {

    companion object {

        /**
         * Builds an intent for GarnetixActivity directly, not for this splash screen, so the
         * returned intent skips the splash and the startup checks below.
         */
        fun getStartIntent(context: Context): Intent {
            return Intent(context, GarnetixActivity::class.java)
        }
    }

    override val layoutId = R.layout.activity_start

    override fun attachBaseContext(newBase: Context) {
        // The base context goes through LocaleHelper.onAttach before the activity is built on it,
        // so resources for this screen come from the context that helper returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just at creation, and badge work is queued only for a
        // signed-in user.
        if (Preferences.getInstance().isUserAuthenticated) {
            BadgesService.enqueueWork(this, Intent(this, BadgesService::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowInsetsControllerCompat(window, window.decorView)
            .hide(WindowInsetsCompat.Type.navigationBars())
        WindowInsetsControllerCompat(window, window.decorView)
            .hide(WindowInsetsCompat.Type.statusBars())
        hideToolbar()
        val scaleAnimation = AnimationUtils.loadAnimation(baseContext, R.anim.zoom_out)
        findViewById<ImageView>(R.id.ivSplash).startAnimation(scaleAnimation)
        // The rest of startup waits for this callback, and the success flag is not read, so a
        // failed RemoteConfig run takes the same path.
        RemoteConfig.getInstance(this).run(object : RemoteConfig.DnsCallback {
            override fun onResult(success: Boolean) {
                // Read here, after RemoteConfig has run, so the API and Retrofit clients are built
                // from the dns value stored at that point.
                val dns = PreferencesImpl.getInstance().dns
                Api.updateDefault(dns)
                RetrofitManager.initClients()
                Api.updateDefault(dns)
                AppForegroundService.start()
                // With no stored codes, queryCountries fetches them first and then calls
                // checkCityAndStart itself, so the country preselection below is skipped on that
                // path.
                if (RepositoryImpl.getInstance().mobileCodes.isEmpty())
                    queryCountries()
                else {
                    // Only before the user has started: it picks the mobile code whose iso equals
                    // the repository region, for example region "RU" selects the entry with iso
                    // "RU". If no entry matches, the checked country is left unchanged.
                    if (!Preferences.getInstance().isStarted) {
                        val regionCode = RepositoryImpl.getInstance().region
                        val find = RepositoryImpl.getInstance().mobileCodes.find { mc -> mc.iso == regionCode }
                        find?.let {
                            Preferences.getInstance().setCheckedCountry(it.iso)
                        }
                    }
                    checkCityAndStart()
                }
            }
        })

    }

    private fun getCityModel() {
        // Searches by the stored city name within the checked country code.
        val code = Preferences.getInstance().checkedCountryCode
        val name = RepositoryImpl.getInstance().city.name
        val disposable = CompositeDisposable()
        disposable.add(
            RepositoryImpl.getInstance()
                .apiSearchCity(SearchCityRequest(name, code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp ->
                    if (resp.data.isNotEmpty()) {
                        RepositoryImpl.getInstance().city = resp.data[0]
                    }
                    startGarnetix()
                }, { startGarnetix() })
        )
    }

    private fun queryCountries() {
        val disposable = CompositeDisposable()
        disposable.add(
            RepositoryImpl.getInstance().seedPreferencesCodes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ checkCityAndStart() }, { checkCityAndStart() })
        )
    }

    private fun checkCityAndStart() {
        val login = Preferences.getInstance().isUserAuthenticated
        if (login) {
            // An id of 0 marks a city that has not been resolved yet, so only then is the city
            // search run before starting.
            if (RepositoryImpl.getInstance().city.id == 0) {
                getCityModel()
            } else startGarnetix()
        } else {
            startGarnetix()
        }
    }

    fun startGarnetix() {
        GlobalScope.launch(Dispatchers.Main) {
            // Keeps the splash visible for at least one second after the startup checks end,
            // running on the main dispatcher.
            delay(1000)
            // Passing 0, 0 both before and after startActivity turns off the transition animation.
            // finish then drops the splash from the back stack, so Back does not return to it.
            overridePendingTransition(0, 0)
            // Brand builds always open GarnetixActivity. Otherwise, a user who has not yet started
            // (isStarted false) goes to LoginActivity.
            if (Garnetix.isBrand()) {
                startActivity(Intent(this@StartActivity, GarnetixActivity::class.java))
            } else {
                startActivity(
                    when (Preferences.getInstance().isStarted) {
                        true -> Intent(this@StartActivity, GarnetixActivity::class.java)
                        false -> Intent(this@StartActivity, LoginActivity::class.java)
                    }
                )
            }
            overridePendingTransition(0, 0)
            finish()
        }
    }
}
