/*
 * Finds a reachable API host for the app and stores it in PreferencesImpl. run probes each host
 * from the stored DNS config with a country-list request, and stops at the first one that answers.
 * When every host fails, it loads config files one by one, and each loaded file supplies new hosts
 * to probe. When no file is left, the host comes from Firebase Remote Config. Every network call
 * goes through executeQuery, which runs it on the io scheduler and delivers the result on the main
 * thread; DnsCallback then reports whether a host was found.
 */
package ru.garnetix.migration.data.remote

import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import ru.garnetix.migration.data.preferences.PreferencesImpl
import ru.garnetix.migration.data.remote.entity.DNSConfig
import ru.garnetix.migration.data.remote.retrofit.RemoteConfigImpl
import ru.garnetix.migration.entity.retrofit.response.MobileCodeResponse

/**
 * The defaults are read from the stored config at construction; currentFileUrls leaves out any URL
 * already in alreadyCheckedFiles.
 */
class RemoteConfig(val activity: AppCompatActivity, var alreadyCheckedFiles: ArrayList<String> = arrayListOf(), val compositeDisposable: CompositeDisposable = CompositeDisposable(),
                   var currentDNSConfig: DNSConfig = PreferencesImpl.getInstance().getFile(), var currentDnsList: ArrayList<String> = currentDNSConfig.createDnsList(),
                   var currentFileUrls: ArrayList<String> = currentDNSConfig.createFilesList(alreadyCheckedFiles),
) {
    private var remoteConfig: FirebaseRemoteConfig? = null
    var callback: DnsCallback? = null

    companion object {

        @Volatile
        private var instance: RemoteConfig? = null

        @JvmStatic
        fun getInstance(activity: AppCompatActivity): RemoteConfig =
                instance ?: RemoteConfig(activity)
    }

    init {
        with(FirebaseRemoteConfig.getInstance()) {
            remoteConfig = this
            val configSettings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(60).build()
            setConfigSettingsAsync(configSettings)
            // Sets the stored host as the default for api_base, so getString still returns a
            // usable host when the fetched config has no value.
            setDefaultsAsync(hashMapOf<String, Any>("api_base" to PreferencesImpl.getInstance().getDns()))
        }
    }

    fun run(callback: DnsCallback? = null) {
        // The callback is kept in a field because results arrive later, in asynchronous steps, and
        // only the last step reports.
        this.callback = callback
        testDnsList()
    }

    // Probes the known hosts one by one; when none is left, falls back to the config files.
    private fun testDnsList() {
        if (currentDnsList.isNotEmpty()) {
            executeQuery(RemoteConfigImpl.getInstance().testDns(String.format("https://%s/api/", currentDnsList[0])+ "country/list"),
                    { it: MobileCodeResponse ->
                        PreferencesImpl.getInstance().setDns(currentDnsList[0])
                        callback?.onResult(true)
                        // The checked files are cleared so that a later run can load every file
                        // again.
                        alreadyCheckedFiles.clear()
                    },
                    {
                        // Any error drops the head host before retrying, so each failure shortens
                        // the list and the recursion ends.
                        currentDnsList.removeAt(0)
                        testDnsList()
                    })
        } else {
            testFile()
        }
    }


    // Loads the next config file to get new hosts; when none is left, uses Firebase Remote Config.
    private fun testFile() {
        if (currentFileUrls.isEmpty()) {
            remoteConfig?.fetchAndActivate()?.addOnCompleteListener(activity) {
                // If the fetch fails, the literal host "booking.example" is stored instead of a
                // fetched value.
                PreferencesImpl.getInstance().setDns(if (it.isSuccessful) remoteConfig?.getString("api_base")?:PreferencesImpl.getInstance().getDns() else "booking.example")
                callback?.onResult(it.isSuccessful)
                alreadyCheckedFiles.clear()
            }
        } else {
            executeQuery(RemoteConfigImpl.getInstance().getConfig(currentFileUrls[0]), {
                // The file is marked as checked before the list is rebuilt, so the new list cannot
                // offer the same file again.
                alreadyCheckedFiles.add(currentFileUrls[0])
                // The config is saved so that the next construction starts from this file's hosts.
                PreferencesImpl.getInstance().setFile(Gson().toJson(it))
                currentDNSConfig = it
                currentDnsList = currentDNSConfig.createDnsList()
                currentFileUrls = currentDNSConfig.createFilesList(alreadyCheckedFiles)
                testDnsList()
            }, {
                // A file that fails is marked as checked too, so files loaded later never list it
                // again.
                alreadyCheckedFiles.add(currentFileUrls[0])
                currentFileUrls.removeAt(0)
                testFile()
            })
        }

    }

    fun<Response> executeQuery(single: Single<Response>, onSuccess: Consumer<Response>, onError: Consumer<in Throwable>) {
        // Subscriptions are added to compositeDisposable, so whoever disposes it also cancels any
        // probe still in flight.
        compositeDisposable.add(
                single
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onSuccess, onError))
    }

    interface DnsCallback {
        fun onResult(success: Boolean)
    }
}
