/*
 * Registers the stored push device token with the backend by posting a parameter map built from
 * preferences to the auth base path plus user/device/. The request runs on the IO scheduler, and
 * the composite is disposed after either outcome.
 */
package ru.garnetix.migration.data.network.appservices

import android.text.TextUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.data.Repository
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.preferences.Preferences

object SendDeviceTokenService {
	@JvmStatic
	fun start() {
		// Nothing is sent while no device token is stored.
		if (!TextUtils.isEmpty(Preferences.getInstance().deviceToken)) {
			val repository: Repository = RepositoryImpl.getInstance()
			val disposable = CompositeDisposable()
			disposable.add(repository.doSendDeviceTokenApiCall(Api.auth + "user/device/", getParams())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({
						disposable.dispose()
					}, {
						disposable.dispose()
					}))
		}
	}

	private fun getParams(): Map<String, String> {
		val authToken = Preferences.getInstance().token
		val token = Preferences.getInstance().deviceToken
		val uuid = Preferences.getInstance().uuid
		val sendDeviceTokenParams = HashMap<String, String>()
		// A missing auth token is sent as an empty string, so the request still goes out for a
		// user who is not signed in.
		sendDeviceTokenParams["user_token"] = authToken ?: ""
		sendDeviceTokenParams["source"] = "android"
		sendDeviceTokenParams["app"] = "garnetix.fabio"
		sendDeviceTokenParams["version"] = "149"
		sendDeviceTokenParams["device_token"] = token
		sendDeviceTokenParams["uuid"] = uuid
		return sendDeviceTokenParams
	}
}
