/*
 * Holds the conditions shown in the bottom dialog. They are taken from the Bundle in readArgs, or
 * fetched by entry id in init when none were passed.
 */
package ru.garnetix.migration.module.entry

import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import io.reactivex.functions.Consumer

import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.retrofit.response.ReservationResponse.Condition

class ConditionsBottomViewModel : BaseViewModel<ConditionsBottomView>(),
    ConditionsBottomVMInterface {

    /**
     * A value of 0 marks that there is no entry to fetch.
     */
    var entryId = 0L
    val providerConditions = MutableLiveData<Condition>()

    override fun init() {
        // A fetch happens only when no condition has been supplied and an entry id is known.
        if (providerConditions.value == null && entryId != 0L) {
            executeQuery(RepositoryImpl.getInstance().apiGetRules(entryId),
                Consumer {
                    if (!it.isError) {
                        // Only the first condition is kept. Error responses, empty lists and
                        // thrown errors all leave the current value unchanged.
                        if (!it.data.conditions.isNullOrEmpty()) {
                            providerConditions.postValue(it.data.conditions?.get(0))
                        }
                    }
                },
                Consumer { }
            )
        }
    }

    override fun readArgs(args: Bundle) {
        providerConditions.postValue(
            args.getParcelableExtra(
                "CONDITIONS",
                Condition::class.java
            ))
        // getLong returns 0 when the key is absent, which disables fetching.
        entryId = args.getLong("entry")
    }
}
