/*
 * Joins the auth, main, legacy and chat services with preferences into one interface. Its default
 * methods update BadgesHolder inside Observable.fromCallable, so each update runs only on
 * subscription and passes its input through, which lets it sit inside a request chain.
 */
package ru.garnetix.migration.data

import io.reactivex.Observable
import ru.garnetix.migration.data.network.AuthService
import ru.garnetix.migration.data.network.ChatService
import ru.garnetix.migration.data.network.GarnetixService
import ru.garnetix.migration.data.network.LegacyService
import ru.garnetix.migration.data.preferences.Preferences
import ru.garnetix.migration.entity.retrofit.response.BadgesResponse
import ru.garnetix.migration.entity.retrofit.response.MessagesBadgeResponse
import ru.garnetix.migration.entity.retrofit.response.MobileCodeResponse
import ru.garnetix.migration.util.BadgesHolder

interface Repository : AuthService, GarnetixService, Preferences, LegacyService, ChatService {

    /**
     * Emits the given value unchanged after resetting the badges for controller; an exception
     * thrown by the reset reaches the subscriber as onError.
     */
    fun resetBadges(any: Any, controller: String): Observable<Any> {
        return Observable.fromCallable {
            BadgesHolder.reset(controller)
            any
        }
    }

    fun updateBadges(badgesResponse: BadgesResponse): Observable<BadgesResponse> {
        return Observable.fromCallable {
            BadgesHolder.getInstance().badgesData = badgesResponse.data
            badgesResponse
        }
    }

    /**
     * Stores the unread chat count from a response such as the one ChatService.apiLoadChatBadge
     * emits, then re-emits that response.
     */
    fun resetMessages(badgeResponse: MessagesBadgeResponse): Observable<MessagesBadgeResponse> {
        return Observable.fromCallable {
            BadgesHolder.updateBadgesChat(badgeResponse.data.count)
            badgeResponse
        }
    }

    fun seedPreferencesCodes(): Observable<MobileCodeResponse>
}
