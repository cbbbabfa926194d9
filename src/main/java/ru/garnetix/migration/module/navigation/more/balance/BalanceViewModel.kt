/*
 * Loads the user's balances, keeps the last list so clicks can look up entries, and drives the
 * progress bar, the list and the empty label on BalanceView.
 */
package ru.garnetix.migration.module.navigation.more.balance

import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.Balance

class BalanceViewModel : BaseViewModel<BalanceView>(), BalanceVMInterface {

    private var mBalances: List<Balance>? = null

    override fun init() {
        view.showProgressBar()
        executeQuery(repository.loadUserBalance(),
            {
                // A response flagged as an error goes to global error handling, the same as a
                // failed request.
                if (it.isError) {
                    onGlobalError(it.error)
                } else {
                    hideProgressBar()

                    // The list shown is taken from the response's bonuses field.
                    mBalances = it.data.bonuses
                    if (mBalances?.isNotEmpty() == true) {
                        view.hideEmptyView()
                        view.updateView(mBalances ?: listOf())
                    } else {
                        // Null or empty data clears the adapter before the empty label is shown.
                        view.updateView(listOf())
                        view.showEmptyView()
                    }
                }
            },
            {
                onGlobalError(it)
            })
    }

    override fun onBalanceClicked(position: Int) {
        // Before the first successful load mBalances is null, so a click does nothing.
        mBalances?.let {
            val balance = it[position]
            view.openBalanceFragment(balance)
        }
    }

}
