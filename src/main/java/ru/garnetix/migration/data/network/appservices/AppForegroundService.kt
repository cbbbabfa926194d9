/*
 * Runs the foreground-state requests for a signed-in user, all sharing one composite disposable. A
 * foreground notice is sent only when a token is stored, and a session check is always sent. If
 * the session check fails with an HTTP error whose JSON body has the code USER_NOT_AUTHORIZED, the
 * stored auth and the cookies are cleared.
 */
package ru.garnetix.migration.data.network.appservices

import android.text.TextUtils
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.data.network.CookieStorage
import ru.garnetix.migration.entity.retrofit.response.ErrorResponse
import ru.garnetix.preferences.Preferences

object AppForegroundService {
	@JvmStatic
	fun start() {
		if (Preferences.getInstance().isUserAuthenticated) {
			val token = Preferences.getInstance().token
			val disposable = CompositeDisposable()

			if (!TextUtils.isEmpty(token)) {
				disposable.add(RepositoryImpl.getInstance()
						.doAppInForegroundApiCall()
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe({}, {}))
			}

			// The shared composite is disposed when the session call finishes with success or
			// error, so the foreground subscription added above is disposed with it.
			disposable.add(RepositoryImpl.getInstance()
					.apiGetSession()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({
						disposable.dispose()
					}, {
						if (it is HttpException) {
							val responseBody = it.response()?.errorBody()
							val errorMsg = responseBody?.string()
							try {
								val errorResponse = Gson().fromJson<ErrorResponse>(errorMsg, ErrorResponse::class.java)

								if (errorResponse.error.code == "USER_NOT_AUTHORIZED") {
									Preferences.getInstance().deleteAuth()
									CookieStorage.getInstance().clear()
								}
							} catch (ignore: Exception) {
								// an unparsable error body is ignored
							}
						}
						disposable.dispose()
					}))
		}
	}
}
