/*
 * Declares the Retrofit calls for sessions, registration, login, recovery, social sign-in,
 * activation and device tokens. Each call returns an RxJava Single or Completable that sends its
 * request on subscription. Relative paths resolve against the Retrofit base URL, while methods
 * taking @Url send to the full address the caller passes.
 */
package ru.garnetix.migration.data.network

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import ru.garnetix.migration.entity.retrofit.request.CheckKeyRequest
import ru.garnetix.migration.entity.retrofit.request.CheckPhoneRequest
import ru.garnetix.migration.entity.retrofit.request.LoginRequest
import ru.garnetix.migration.entity.retrofit.request.RecoveryRequest
import ru.garnetix.migration.entity.retrofit.request.RegistrationRequest
import ru.garnetix.migration.entity.retrofit.request.SaveUserRequest
import ru.garnetix.migration.entity.retrofit.response.CheckKeyResponse
import ru.garnetix.migration.entity.retrofit.response.CheckPhoneResponse
import ru.garnetix.migration.entity.retrofit.response.CheckRegistrationResponse
import ru.garnetix.migration.entity.retrofit.response.ErrorResponse
import ru.garnetix.migration.entity.retrofit.response.KeyResponse
import ru.garnetix.migration.entity.retrofit.response.UserResponse

interface AuthService {

    @GET("user/session/")
    fun apiGetSession(): Single<UserResponse>

    @FormUrlEncoded
    @POST("user/create/")
    fun apiRegistration(@FieldMap request: RegistrationRequest): Single<UserResponse>

    /**
     * The captcha text goes in the URL query string, while the phone request is form-encoded in
     * the body.
     */
    @FormUrlEncoded
    @POST
    fun apiCheckCaptcha(
        @Url url: String,
        @Query(value = "captcha") text: String,
        @FieldMap request: CheckPhoneRequest
    ): Single<ErrorResponse>

    @FormUrlEncoded
    @POST("user/save/")
    fun apiUserSave(@FieldMap request: SaveUserRequest): Single<UserResponse>

    @FormUrlEncoded
    @POST("check/number/")
    fun apiCheckPhone(@FieldMap request: CheckPhoneRequest): Single<CheckPhoneResponse>

    @FormUrlEncoded
    @POST("check/mobile_id/")
    fun apiCheckMobileId(
        @Field(value = "number") phone: String,
        @Field(value = "type") type: String
    ): Single<KeyResponse>

    @FormUrlEncoded
    @POST("check/registration/")
    fun apiCheckRegistration(@Field(value = "number") number: String): Single<CheckRegistrationResponse>

    @FormUrlEncoded
    @POST("user/login/")
    fun apiLogin(@FieldMap request: LoginRequest): Single<UserResponse>

    @FormUrlEncoded
    @POST("user/recovery/")
    fun apiRecovery(@FieldMap request: RecoveryRequest): Single<UserResponse>

    /**
     * A Completable ignores the response body, so only success or an error reaches the subscriber.
     */
    @FormUrlEncoded
    @POST
    fun doSendDeviceTokenApiCall(@Url url: String, @FieldMap request: Map<String, String>): Completable

    @GET("user/deactivate")
    fun apiDeactivation(): Single<ErrorResponse>

    /**
     * Retrofit leaves out a form field whose value is null, so a null number or code is simply not
     * sent.
     */
    @FormUrlEncoded
    @POST("social/activation/")
    fun apiUserActivation(
        @Field(value = "number") phoneNumber: String?,
        @Field(value = "key_token") key: String,
        @Field(value = "code") code: String?
    ): Single<UserResponse>

    /**
     * A three-argument Kotlin call matches both overloads, and Kotlin prefers the one below
     * because it needs no defaults. This version is reached only when app or platform is given
     * explicitly. The defaults exist only for Kotlin callers, while Retrofit itself sees all six
     * parameters.
     */
    @GET("social/{social_name}/")
    fun addSocialTokenApiCall(
        @Path("social_name") socialName: String,
        @Query("access_token") token: String,
        @Query("device") device: String,
        @Query("uuid") uuid: String,
        @Query("app") app: String = "db",
        @Query("platform") platform: String = "android"
    ): Single<UserResponse>

    @GET("social/{social_name}/")
    fun addSocialTokenApiCall(
        @Path("social_name") socialName: String,
        @Query("access_token") token: String,
        @Query("device") device: String
    ): Single<UserResponse>

    @FormUrlEncoded
    @POST("user/logout")
    fun apiLogout(@Field(value = "token") token: String): Single<Any>

    @FormUrlEncoded
    @POST("check/key/")
    fun apiCheckKey(@FieldMap request: CheckKeyRequest): Single<CheckKeyResponse>
}
