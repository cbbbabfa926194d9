/*
 * Serves the phone step. init loads mobile codes into the view. checkRegistration sends the
 * number, passed through FormatUtils.getDigits, to the repository. It hides the progress dialog on
 * reply, then either moves on to confirmation or shows the error message in a toast. A failed
 * request goes to onError.
 */
package ru.garnetix.migration.module.auth.phone

import ru.garnetix.Garnetix
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.retrofit.response.CheckRegistrationResponse
import ru.garnetix.util.FormatUtils

class PhoneViewModel: BaseViewModel<PhoneVmView>(), PhoneVMInterface {

    /**
     * Set by PhoneFragment.onCreate from its "CODE" argument.
     */
    var code: String? = null

    override fun init() {
        executeQuery(
            repository.loadMobileCodes(),
            { result ->
                view.hideProgressBar()
                view.updateView(result.data.mobileCodes)
            }, {
                onError(it)
            })
    }

    override fun checkRegistration(phone: String) {
        showProgressDialog()
        executeQuery(
            RepositoryImpl.getInstance().apiCheckRegistration(
            FormatUtils.getDigits(phone)),
            {
                hideProgressDialog()
                // Any error code other than "22" ends in a toast and the user stays on this
                // screen.
                if (it.isError) {
                    // Error code "22" still lets the user continue
                    if (it.error.code == "22") {
                        onContinueClick(phone, it.data)
                    } else {
                        Garnetix.showToast(it.error.message)
                    }
                } else {
                    onContinueClick(phone, it.data)
                }
            },
            {
                onError(it)
            })
    }

    override fun onContinueClick(phone: String, data: CheckRegistrationResponse.Data) {
        // Opens confirmation through the view with the stored code.
        view.showConfirmFragment(phone, code)
    }

}
