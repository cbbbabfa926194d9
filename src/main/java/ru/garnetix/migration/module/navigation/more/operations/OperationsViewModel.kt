/*
 * Loads one company's operations a page at a time and keeps every page received so far. readArgs
 * must run first to set the company id and type. Each loadOperations call then asks the repository
 * for bonus or balance operations, appends the result, and pushes the whole accumulated list and
 * its size to the view.
 */
package ru.garnetix.migration.module.navigation.more.operations

import io.reactivex.Single
import io.reactivex.functions.Consumer

import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.Operation
import ru.garnetix.migration.entity.retrofit.request.OperationsRequest
import ru.garnetix.migration.entity.retrofit.response.OperationResponse

class OperationsViewModel : BaseViewModel<OperationsView>(), OperationsVMInterface {

    private var mFirstLaunch = true

    private var mOperationType: String? = null
    private var companyId: String? = null
    private val mOperations = mutableListOf<Operation>()

    override fun init() = Unit

    override fun readArgs(id: String?, type: String?) {
        mOperationType = type
        companyId = id
    }

    override fun loadOperations(limit: Int, offset: Int) {
        val request = OperationsRequest(limit, offset, companyId)
        // Only the type "bonus" uses the bonus request; any other value, null included, loads
        // balance operations.
        val disposable: Single<OperationResponse> = if (mOperationType == "bonus") {
            repository.loadBonuses(request)
        } else {
            repository.loadBalance(request)
        }
        val disposableConsumer = Consumer { response: OperationResponse ->
            if (response.isError) {
                // The second argument tells the error handler whether no operations are held yet.
                onPagingError(response.error, mOperations.isEmpty())
                return@Consumer
            }
            view.hideProgressBar()
            mFirstLaunch = false
            val operations = response.data.operations
            // A null page adds nothing, but if earlier pages exist the view still receives the
            // same list again.
            operations?.let { mOperations.addAll(it) }
            if (mOperations.isNotEmpty()) {
                view.hideEmptyView()
                view.updateView(mOperations)
                view.updatePaging(mOperations.size)
            } else {
                view.showEmptyView()
            }
        }
        executeQuery(disposable, disposableConsumer,
                Consumer<Throwable> { e -> onPagingError(e, mOperations.isEmpty()) })
    }
}
