package ru.garnetix.migration.module.auth.welcome

interface WelcomeInterface {
    /**
     * networkName names the provider for the backend ("google", "facebook", "yandex_id",
     * "vk_id"); only VK passes a uuid.
     */
    fun sendSocialTokenToServer(token: String, networkName: String, uuid: String? = null)
    fun onPhoneClick()
    fun onGoogleClick()
    fun onFacebookClick()
    fun onYandexClick()
    fun onTermsOfUseClick()
}
