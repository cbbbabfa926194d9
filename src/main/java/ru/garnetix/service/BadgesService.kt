/*
 * Runs queued background work that requests badges from the repository on the IO scheduler, but
 * only once Api.fetched is true. Callers schedule it through the companion's enqueueWork.
 */
package ru.garnetix.service

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.retrofit.response.BadgesResponse

class BadgesService : JobIntentService() {

  override fun onHandleWork(intent: Intent) {
    // Without a completed fetch, no request is made.
    if (!Api.fetched) return

    val disposable = CompositeDisposable()
    disposable.add(RepositoryImpl.getInstance().apiGetBadges()
        .subscribeOn(Schedulers.io())
        .subscribe({ response: BadgesResponse ->

        }) { throwable: Throwable? ->
          disposable.dispose()
        })
  }

  companion object {
    /**
     * The fixed job id ties every enqueued call to this service.
     */
    private const val JOB_ID = 2

    @JvmStatic
    fun enqueueWork(context: Context, intent: Intent) =
        enqueueWork(context, BadgesService::class.java, JOB_ID, intent)
  }
}
