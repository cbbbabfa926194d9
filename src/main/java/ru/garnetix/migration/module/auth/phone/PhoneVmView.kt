package ru.garnetix.migration.module.auth.phone

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.entity.MobileCode

interface PhoneVmView : BaseView {
    fun updateView(codes: List<MobileCode>)
    fun showDialog(phone: String)

    /**
     * code is the social sign-in code the screen was opened with, if any.
     */
    fun showConfirmFragment(phone: String, code: String?)
}
