/*
 * Holds which login types the server reports, as Gson-parsed integer flags and a list of social
 * codes that the has methods match against the constants below. isPhone needs the phone flag to be
 * exactly 1.
 */
package ru.garnetix.migration.entity

import com.google.gson.annotations.SerializedName

data class LoginTypes(
	@SerializedName("phone")
	val phone: Int = 0,
	@SerializedName("email")
	private val email: Int = 0,
	@SerializedName("social")
	var socialTypes: List<String> = kotlin.collections.emptyList()) {

	fun isPhone(): Boolean {
		return phone == 1
	}

	fun hasVk(): Boolean {
		return socialTypes.contains(VK)
	}

	fun hasFb(): Boolean {
		return socialTypes.contains(FACEBOOK)
	}

	fun hasGoogle(): Boolean {
		return socialTypes.contains(GOOGLE)
	}

	fun hasYandex(): Boolean {
		return socialTypes.contains(YANDEX)
	}

	companion object {
		const val VK = "vk"
		const val YANDEX = "yandex_id"
		const val VK_ID = "vk_id"
		const val GOOGLE = "google"
		const val FACEBOOK = "facebook"
	}
}
