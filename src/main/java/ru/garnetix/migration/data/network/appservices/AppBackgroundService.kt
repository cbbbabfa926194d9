/*
 * Sends one background-state request through the shared repository, but only when a user is signed
 * in and a token is stored. The request runs on the IO scheduler, and its own composite is
 * disposed once the call ends either way.
 */
package ru.garnetix.migration.data.network.appservices

import android.text.TextUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.garnetix.migration.data.Repository
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.preferences.Preferences

object AppBackgroundService {
	@JvmStatic
	fun start() {
		if (Preferences.getInstance().isUserAuthenticated && !TextUtils.isEmpty(Preferences.getInstance().token)) {
			val repository: Repository = RepositoryImpl.getInstance()
			val disposable = CompositeDisposable()
			disposable.add(repository.doAppInBackgroundApiCall()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({
						disposable.dispose()
					}, {
						disposable.dispose()
					}))
		}
	}
}
