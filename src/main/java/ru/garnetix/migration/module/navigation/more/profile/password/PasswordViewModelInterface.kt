/*
 * The password dialog's view model exposes a single action without arguments.
 */
package ru.garnetix.migration.module.navigation.more.profile.password

interface PasswordViewModelInterface {
    fun changePassword()
}
