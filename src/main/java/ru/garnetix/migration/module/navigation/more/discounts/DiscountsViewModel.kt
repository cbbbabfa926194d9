/*
 * Loads the user's discounts from the repository and keeps the list that row clicks index into.
 * init shows the progress bar and runs the query. On success it hides the bar, stores the list,
 * pushes it to the view and toggles the empty state. Both error responses and stream errors go to
 * onGlobalError.
 */
package ru.garnetix.migration.module.navigation.more.discounts

import io.reactivex.functions.Consumer
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.Discount

class DiscountsViewModel : BaseViewModel<DiscountsView>(), DiscountsVMInterface {

    /**
     * Must match what the adapter shows, because onDiscountClicked uses the adapter position
     * directly as an index here.
     */
    private var mDiscounts = arrayListOf<Discount>()

    override fun init() {
        view.showProgressBar()
        executeQuery(
                repository.loadUserDiscounts(),
                Consumer { response ->
                    when {
                        response.isError -> onGlobalError(response.error)
                        else -> {
                            view.hideProgressBar()
                            // Null discounts become an empty list, so the empty-state branch runs.
                            mDiscounts = response.data.discounts ?: arrayListOf()
                            if (mDiscounts.isNotEmpty()) {
                                view.updateView(mDiscounts)
                                view.hideEmptyView()
                            } else {
                                // updateView is called here too, so rows from an earlier load do
                                // not stay in the adapter.
                                view.updateView(mDiscounts)
                                view.showEmptyView()
                            }
                        }
                    }
                },
                Consumer { onGlobalError(it) }
        )
    }

    override fun onDiscountClicked(position: Int) {
        // Position 2 opens the third discount of the latest load.
        val discount = mDiscounts[position]
        view.openCompanyFragment(discount)
    }
}
