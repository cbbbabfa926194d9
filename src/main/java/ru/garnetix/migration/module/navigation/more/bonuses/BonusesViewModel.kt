/*
 * Loads the user's bonus accounts, tells the view what to show, and turns card taps into
 * navigation. Nothing is listed until init has run. The last loaded list is kept in mBonuses.
 */
package ru.garnetix.migration.module.navigation.more.bonuses

import io.reactivex.functions.Consumer
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.Image
import ru.garnetix.migration.entity.company.CompanyInfo
import ru.garnetix.migration.entity.retrofit.response.UserBonusesResponse

class BonusesViewModel : BaseViewModel<BonusesView>(), BonusesVMInterface {
    private var mBonuses: List<UserBonusesResponse.Bonuses>? = null

    override fun init() {
        view.showProgressBar()

        executeQuery(repository.loadUserBonuses(), Consumer<UserBonusesResponse> {
            // An error response goes to the global error handler, and this path does not hide the
            // progress bar.
            if (it.isError) {
                onGlobalError(it.error)
                return@Consumer
            }
            view.hideProgressBar()

            mBonuses = it.data.bonuses

            // A null or empty list empties the adapter and shows the empty view.
            if (mBonuses == null || mBonuses!!.isEmpty()) {
                view.updateView(listOf())
                view.showEmptyView()
                return@Consumer
            }

            view.hideEmptyView()
            view.updateView(mBonuses ?: mutableListOf())
        }, { throwable -> onGlobalError(throwable) })
    }

    override fun onBonusesClicked(bonuses: UserBonusesResponse.Bonuses) {
        view.openOperationsFragment(bonuses)
    }

    override fun onEntryClicked(bonuses: UserBonusesResponse.Bonuses) {
        // Builds a minimal company from the bonus, setting only the id, the name and the large
        // image.
        val companyInfo = CompanyInfo().apply {
            // The bonus id doubles as the company id, and a null id makes the !! operator throw
            // NullPointerException.
            id = bonuses.id!!.toInt()
            name = bonuses.name
            images = Image().apply {
                big = bonuses.image
            }
        }
        view.showEntryDialog(companyInfo)
    }
}
