/*
 * The user dialog's view model exposes a single action without arguments.
 */
package ru.garnetix.migration.module.navigation.more.profile.info

interface UserViewModelInterface {
    fun changeUser()
}
