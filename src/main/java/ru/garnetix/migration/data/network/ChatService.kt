/*
 * Declares the Retrofit calls for the chat server: messages, readers, dialogs, typing status,
 * notifications and the unread badge. Most are GET requests with query parameters, including some
 * that change state, such as leaving a dialog or removing a message; sending uses form-encoded
 * bodies. The v parameters carry an endpoint version through Kotlin defaults, which Java callers
 * must pass themselves. The badge call alone returns an Observable, and Repository.resetMessages
 * consumes it.
 */
package ru.garnetix.migration.data.network

import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import ru.garnetix.migration.entity.retrofit.request.DialogCreateRequest
import ru.garnetix.migration.entity.retrofit.request.DialogRequest
import ru.garnetix.migration.entity.retrofit.request.DialogsRequest
import ru.garnetix.migration.entity.retrofit.request.MessagesRequest
import ru.garnetix.migration.entity.retrofit.request.ReadMessagesRequest
import ru.garnetix.migration.entity.retrofit.request.SendMessageRequest
import ru.garnetix.migration.entity.retrofit.response.DialogCreateResponse
import ru.garnetix.migration.entity.retrofit.response.DialogNotifyResponse
import ru.garnetix.migration.entity.retrofit.response.DialogsResponse
import ru.garnetix.migration.entity.retrofit.response.ErrorResponse
import ru.garnetix.migration.entity.retrofit.response.FavoriteResponse
import ru.garnetix.migration.entity.retrofit.response.MessageResponse
import ru.garnetix.migration.entity.retrofit.response.MessagesBadgeResponse
import ru.garnetix.migration.entity.retrofit.response.MessagesResponse
import ru.garnetix.migration.entity.retrofit.response.ReadersResponse

interface ChatService {

    @GET("message/get")
    fun apiGetMessage(@Query("id") id: Int): Single<MessageResponse>

    /**
     * Takes a Long id, while the other message calls take an Int.
     */
    @GET("message/readers")
    fun apiGetReaders(@Query("id") id: Long): Single<ReadersResponse>

    @GET("dialog/favorite")
    fun apiFavorite(@Query("dialog") id: Int): Single<FavoriteResponse>

    @GET("dialog/exit")
    fun apiExitDialog(@Query("dialog") dialog: Int, @Query("company") company: Int): Single<ErrorResponse>

    @GET("dialog/writing")
    fun apiChatWriting(@Query("dialog") dialog: Int): Single<ErrorResponse>

    @GET("dialog/notify")
    fun apiSetupDialogNotification(@Query("dialog") dialog: Int): Single<DialogNotifyResponse>

    @FormUrlEncoded
    @POST("dialog/message")
    fun apiSendMessage(@FieldMap request: SendMessageRequest): Single<MessageResponse>

    /**
     * Retrofit expands each map entry into its own query parameter and rejects a map that holds a
     * null key or value.
     */
    @GET("dialog/get")
    fun apiLoadDialog(@QueryMap request: DialogRequest): Single<DialogCreateResponse>

    /**
     * Sends v=3 next to the expanded dialogs request unless the caller passes another version.
     */
    @GET("dialogs/list/")
    fun apiLoadDialogs(
        @QueryMap dialogsRequest: DialogsRequest,
        @Query("v") v: Int = 3 // endpoint version
    ): Single<DialogsResponse>

    @GET("dialog/messages")
    fun apiLoadMessages(@QueryMap request: MessagesRequest): Single<MessagesResponse>

    @FormUrlEncoded
    @POST("dialog/read")
    fun apiReadMessages(@FieldMap request: ReadMessagesRequest): Single<ErrorResponse>

    @GET("message/remove")
    fun apiRemoveMessage(
        @Query("id") id: Int,
        @Query("v") v: Int = 2 // endpoint version
    ): Single<MessageResponse>

    /**
     * The version goes in the URL query, while the dialog fields are form-encoded in the body.
     */
    @FormUrlEncoded
    @POST("dialog/create")
    fun apiDialogCreate(
        @FieldMap request: DialogCreateRequest,
        @Query(value = "v") v: Int = 3 // endpoint version
    ): Single<DialogCreateResponse>

    // Badges
    @POST("dialogs/unreaded/")
    fun apiLoadChatBadge(@Query(value = "interface") app: String): Observable<MessagesBadgeResponse>
}
