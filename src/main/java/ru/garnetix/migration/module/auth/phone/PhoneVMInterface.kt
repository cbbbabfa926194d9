/*
 * The phone screen's calls to its view model: check a number, then continue with the answer.
 */
package ru.garnetix.migration.module.auth.phone

import ru.garnetix.migration.entity.retrofit.response.CheckRegistrationResponse

interface PhoneVMInterface {
    fun checkRegistration(phone: String)
    fun onContinueClick(phone: String, data: CheckRegistrationResponse.Data)
}
