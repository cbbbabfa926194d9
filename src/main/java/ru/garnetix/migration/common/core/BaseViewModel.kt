/*
 * Base class for screen view models that run background work in two ways. The first is coroutines
 * launched on a supervisor scope tied to the main dispatcher; the second is RxJava Singles and
 * Observables that subscribe on io, are observed on ui and are held in a composite disposable.
 * Failures from either path become RestError objects via the factory, and handleApiError sends
 * each one to logout, a global error or an inline error on the view. root and view are lateinit
 * and must be assigned before the lifecycle, progress or error methods run. onStop and onCleared
 * clear subscriptions, and onCleared also cancels coroutines.
 */
package ru.garnetix.migration.common.core

import android.os.Bundle
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.common.core.error.RestError
import ru.garnetix.migration.common.core.error.RestErrorFactory
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.util.rx.AppSchedulerProvider
import kotlin.coroutines.CoroutineContext

abstract class BaseViewModel<V : BaseView>(

) : ViewModel() {

    /**
     * Read by onStart, onStop and handleApiError, so using them before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var root: Root

    lateinit var view: V

    val compositeDisposable = CompositeDisposable()
    val factory: RestErrorFactory = RestErrorFactory()
    val repository = RepositoryImpl.getInstance()
    private val schedulerProvider = AppSchedulerProvider()

    private var isActive = true
    /**
     * Parent of every coroutine launched through scope; as a supervisor, one failing child does
     * not cancel its siblings.
     */
    private val parentJob = SupervisorJob()
    internal val coroutineContext: CoroutineContext by lazy { parentJob + Dispatchers.Main }
    /**
     * Creating the scope reads the lazy coroutineContext, so that context is built during
     * construction, not on first use.
     */
    private val scope = CoroutineScope(coroutineContext)

    override fun onCleared() {
        super.onCleared()
        // Cancelling is permanent: any later launch on scope starts already cancelled.
        cancelAllRequests()
        compositeDisposable.clear()
    }

    open fun onStart() {
        root.hideErrorView()
    }

    open fun onStop() {
        // clear disposes current subscriptions but keeps the container usable, so executeQuery
        // still works after the next onStart.
        compositeDisposable.clear()
        root.hideProgressBar()
    }
    abstract fun init()

    open fun onSaveState(savedInstance: Bundle?) {

    }

    open fun restore(savedInstance: Bundle?) {

    }

    /**
     * Starts on the main dispatcher, then runs the block on IO; the block's return value is
     * discarded.
     */
    fun <P> doWork(doOnAsyncBlock: suspend CoroutineScope.() -> P) {
        scope.launch {
            withContext(Dispatchers.IO) { doOnAsyncBlock() }
        }
    }

    fun <P> doWorkInMainThread(doOnAsyncBlock: suspend CoroutineScope.() -> P) {
        scope.launch {
            withContext(Dispatchers.Main) { doOnAsyncBlock() }
        }
    }

    /**
     * One isActive flag serves every repeat loop and is checked only between runs. With delay
     * 5000, the block runs, the loop waits 5 s and repeats. A second call resets the flag to true,
     * so loops that have not exited yet keep going.
     */
    fun <P> doRepeatWork(delayInMills: Long, doOnAsyncBlock: suspend CoroutineScope.() -> P) {
        isActive = true
        scope.launch {
            while (isActive) {
                withContext(Dispatchers.IO) { doOnAsyncBlock() }
                if (isActive) delay(delayInMills)
            }
        }
    }

    fun stopRepeatWork() {
        isActive = false
    }

    fun cancelAllRequests() {
        stopRepeatWork()
        // Cancels parentJob, stopping running coroutines, including loops currently suspended in
        // delay.
        coroutineContext.cancel()
    }

    fun showProgressBar() {
        view.showProgressBar()
    }

    fun showProgressDialog() {
        view.showProgressDialog()
    }

    fun hideProgressDialog() {
        view.hideProgressDialog()
        view.hideErrorView()
    }

    fun hideProgressBar() {
        view.hideProgressBar()
        view.hideErrorView()

    }

    open fun <Response> executeQuery(
        single: Single<Response>,
        onSuccess: Consumer<Response>,
        onError: Consumer<in Throwable>
    ) {
        val disposable = single.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(onSuccess, onError)
        compositeDisposable.add(disposable)
    }

    open fun <Response> executeQuery(
        observable: Observable<Response>,
        onSuccess: Consumer<Response>,
        onError: Consumer<in Throwable>
    ) {
        val disposable = observable.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(onSuccess, onError)
        compositeDisposable.add(disposable)
    }

    /**
     * A failure on the first pack replaces the screen with the error view; later packs only show
     * an inline error.
     */
    open fun onPagingError(throwable: Throwable, firstPack: Boolean) {
        if (firstPack) {
            onGlobalError(throwable)
        } else {
            onError(throwable)
        }
    }

    open fun onPagingError(throwable: ApiError, firstPack: Boolean) {
        if (firstPack) {
            onGlobalError(throwable)
        } else {
            onError(throwable)
        }
    }

    open fun onGlobalError(throwable: Throwable) {
        processGlobalError(throwable)
        hideProgressBar()
        hideProgressDialog()
        view.showErrorView()
    }

    open fun onGlobalError(apiError: ApiError) {
        processGlobalError(apiError)
        hideProgressBar()
        hideProgressDialog()
        view.showErrorView()
    }

    open fun onError(throwable: Throwable) {
        view.hideProgressDialog()
        view.hideProgressBar()

        processSimpleError(throwable)
    }

    /**
     * Returns apiError.isError; when it is false, only progress is hidden and nothing is shown.
     */
    open fun onError(apiError: ApiError): Boolean {
        view.hideProgressDialog()
        view.hideProgressBar()
        if (apiError.isError) {
            //логика обработки непонятной ошибки с бэка
            processSimpleError(apiError)
        }
        return apiError.isError
    }

    protected fun processSimpleError(throwable: Throwable) {
        handleApiError(factory.createError(throwable, false))
    }

    fun getApiError(throwable: Throwable): ApiError {
        return factory.createError(throwable, false) as ApiError
    }

    protected fun processSimpleError(apiError: ApiError) {
        handleApiError(apiError)
    }

    protected fun processGlobalError(throwable: Throwable) {
        handleApiError(factory.createError(throwable, true))
    }

    protected fun processGlobalError(apiError: ApiError) {
        // Mutates the caller's error so that handleApiError picks showGlobalError.
        apiError.isGlobal = true
        handleApiError(apiError)
    }

    protected fun handleApiError(apiError: RestError) {
        // Authorization is checked first, so a 401 error logs out even when isGlobal is true; code
        // "666" or "USER_NOT_AUTHORIZED" does the same.
        if (
            apiError.httpCode == 401
            || apiError.code == "666" ||
            apiError.code.equals("USER_NOT_AUTHORIZED")
        ) {
            //пользователь не авторизован, разлогиниваемся безусловно
            root.logout()
        } else if (apiError.isGlobal) {
            view.showGlobalError(apiError)
        } else {
            view.showError(apiError)
        }
    }

    private fun <P> doCoroutineWork(
        doOnAsyncBlock: suspend CoroutineScope.() -> P,
        coroutineScope: CoroutineScope,
        context: CoroutineContext
    ) {
        coroutineScope.launch {
            withContext(context) { doOnAsyncBlock() }
        }
    }
}
