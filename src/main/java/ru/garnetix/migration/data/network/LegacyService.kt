/*
 * Declares the Retrofit endpoints for the legacy backend. RetrofitManager builds the
 * implementation from a Retrofit bound to Api.legacy, so every relative path here resolves against
 * that base URL. Each call returns an RxJava2 Single or Observable, and no request is sent until
 * it is subscribed. Form posts take either single @Field values or a request object spread into
 * fields by @FieldMap. GET calls pass query parameters, @QueryMap objects or @Path ids. Responses
 * are parsed by the shared Gson, which uses underscore field naming and custom deserializers.
 */
package ru.garnetix.migration.data.network

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

import ru.garnetix.migration.entity.retrofit.request.AddReviewRequest
import ru.garnetix.migration.entity.retrofit.request.CatalogRequest
import ru.garnetix.migration.entity.retrofit.request.CitiesRequest
import ru.garnetix.migration.entity.retrofit.request.DatesRequest
import ru.garnetix.migration.entity.retrofit.request.ExamplesRequest
import ru.garnetix.migration.entity.retrofit.request.FavoriteExampleRequest
import ru.garnetix.migration.entity.retrofit.request.HomeRequest
import ru.garnetix.migration.entity.retrofit.request.MoveAppointmentRequest
import ru.garnetix.migration.entity.retrofit.request.MultiTimesRequest
import ru.garnetix.migration.entity.retrofit.request.ReservationCancelRequest
import ru.garnetix.migration.entity.retrofit.request.ReservationConfirmRequest
import ru.garnetix.migration.entity.retrofit.request.ReviewsRequest
import ru.garnetix.migration.entity.retrofit.request.SearchCityRequest
import ru.garnetix.migration.entity.retrofit.request.ServiceDescriptionRequest
import ru.garnetix.migration.entity.retrofit.request.ServiceInfoRequest
import ru.garnetix.migration.entity.retrofit.request.ServiceTimeRequest
import ru.garnetix.migration.entity.retrofit.request.SimpleDatesRequest
import ru.garnetix.migration.entity.retrofit.request.VersionRequest
import ru.garnetix.migration.entity.retrofit.response.AppointmentResponse
import ru.garnetix.migration.entity.retrofit.response.BadgesResponse
import ru.garnetix.migration.entity.retrofit.response.CatalogResponse
import ru.garnetix.migration.entity.retrofit.response.CitiesResponse
import ru.garnetix.migration.entity.retrofit.response.CompanyResponse
import ru.garnetix.migration.entity.retrofit.response.CountResponse
import ru.garnetix.migration.entity.retrofit.response.DatesResponse
import ru.garnetix.migration.entity.retrofit.response.ErrorResponse
import ru.garnetix.migration.entity.retrofit.response.ExamplesResponse
import ru.garnetix.migration.entity.retrofit.response.FilterResponse
import ru.garnetix.migration.entity.retrofit.response.HomeResponse
import ru.garnetix.migration.entity.retrofit.response.ReviewResponse
import ru.garnetix.migration.entity.retrofit.response.ReviewsResponse
import ru.garnetix.migration.entity.retrofit.response.ServiceDescriptionResponse
import ru.garnetix.migration.entity.retrofit.response.ServiceInfoResponse
import ru.garnetix.migration.entity.retrofit.response.ServiceTimeResponse
import ru.garnetix.migration.entity.retrofit.response.SimpleDatesResponse
import ru.garnetix.migration.entity.retrofit.response.SuccessResponse
import ru.garnetix.migration.entity.retrofit.response.TimesResponse
import ru.garnetix.migration.entity.retrofit.response.VersionResponse
import ru.garnetix.migration.entity.retrofit.response.WorkerResponse
import ru.garnetix.migration.entity.retrofit.response.WorkersResponse

interface LegacyService {
    /**
     * Kotlin fills in the defaults (v=3, app="garnetix") at the call site, so Kotlin callers may
     * omit both query parameters.
     */
    @GET("office/beauty/badges/")
    fun apiGetBadges(@Query(value = "v") version: Int = 3, @Query(value = "app") app: String = "garnetix"): Observable<BadgesResponse>

    /**
     * Observable here emits the single parsed body and then completes. With Any as the type, Gson
     * returns its generic map, list or primitive form of whatever JSON comes back.
     */
    @FormUrlEncoded
    @POST("novelty/reset/")
    fun apiResetBadge(@Field("controller") controller: String): Observable<Any>

    /**
     * The Int id is converted to text and URL-encoded into the {id} segment; for example, 15
     * requests company/master/15 under the base URL.
     */
    @GET("company/master/{id}")
    fun apiLoadWorker(@Path("id") workerId: Int): Single<WorkerResponse>

    @GET("reviews/remove/{id}")
    fun apiRemoveReview(@Path("id") reviewId: Int): Single<ErrorResponse>

    @FormUrlEncoded
    @POST("v2/company/list/")
    fun apiLoadCatalog(@FieldMap catalogRequest: CatalogRequest): Single<CatalogResponse>

    /**
     * Both values are URL-encoded by Retrofit, so a city name with spaces or non-Latin letters can
     * be passed as is.
     */
    @GET("city/check/")
    fun apiCheckCity(@Query(value = "city") name: String, @Query(value = "country") id: String): Single<CountResponse>

    @GET("city/search")
    fun apiSearchCity(@QueryMap citiesRequest: SearchCityRequest): Single<CitiesResponse>

    @FormUrlEncoded
    @POST("city/list")
    fun apiLoadCities(@FieldMap citiesRequest: CitiesRequest): Single<CitiesResponse>

    @FormUrlEncoded
    @POST("home/info")
    fun apiLoadHome(@FieldMap homeRequest: HomeRequest): Single<HomeResponse>

    @GET("office/beauty/version")
    fun apiLoadVersion(@QueryMap request: VersionRequest): Single<VersionResponse>

    /**
     * The "array" default for service_type is filled in only by Kotlin callers; Java callers must
     * pass it explicitly.
     */
    @GET("user/record/")
    fun apiLoadAppointment(@Query("id") id: Long, @Query("service_type") serviceType: String = "array"): Single<AppointmentResponse>

    @GET("user/unbind")
    fun apiRemoveFromFavorites(@Query("company") companyId: Int): Single<ErrorResponse>

    @GET("user/bind")
    fun apiAddToFavorites(@Query("company") companyId: Int): Single<ErrorResponse>

    /**
     * Shares its path with apiGetTimes. The two differ only in which request map is posted and how
     * the reply is parsed, DatesResponse here versus TimesResponse.
     */
    @FormUrlEncoded
    @POST("record/multi_gettimeslist/")
    fun apiGetDates(@FieldMap multiDaysRequest: DatesRequest): Single<DatesResponse>

    @FormUrlEncoded
    @POST("record/multi_gettimeslist/")
    fun apiGetTimes(@FieldMap multiTimesRequest: MultiTimesRequest): Single<TimesResponse>

    @GET("record/update/")
    fun apiMoveAppointment(@QueryMap request: MoveAppointmentRequest): Single<AppointmentResponse>

    @FormUrlEncoded
    @POST("record/multi_reservation_confirm")
    fun apiReservationConfirm(@FieldMap request: ReservationConfirmRequest): Single<SuccessResponse>

    @FormUrlEncoded
    @POST("record/multi_reservation_cancel")
    fun apiReservationCancel(@FieldMap request: ReservationCancelRequest): Single<ErrorResponse>

    @GET("user/undbind/")
    fun apiFavoriteRemove(@Query("company") companyId: Int): Single<ErrorResponse>

    @GET("user/bind/")
    fun apiFavoriteAdd(@Query("company") companyId: Int): Single<ErrorResponse>

    @FormUrlEncoded
    @POST("v2/city/data")
    fun apiLoadFilters(@Field("city_id") cityId: Int): Single<FilterResponse>

    /**
     * The company id fills the path segment and the ReviewsRequest entries are appended as query
     * parameters.
     */
    @GET("reviews/list/{id}")
    fun apiLoadReviews(@Path("id") companyId: Int, @QueryMap reviewsRequest: ReviewsRequest): Single<ReviewsResponse>

    @FormUrlEncoded
    @POST("reviews/save/")
    fun apiAddReview(@FieldMap reviewRequest: AddReviewRequest): Single<ReviewResponse>

    @FormUrlEncoded
    @POST("v1/company/info")
    fun apiLoadCompany(@Field("company_id") companyId: Int): Single<CompanyResponse>

    @FormUrlEncoded
    @POST("v1/service/info")
    fun apiLoadServiceDescription(@FieldMap request: ServiceDescriptionRequest): Single<ServiceDescriptionResponse>

    @FormUrlEncoded
    @POST("service/masters_on_services")
    fun apiLoadServiceInfo(@FieldMap serviceInfoRequest: ServiceInfoRequest): Single<ServiceInfoResponse>

    @GET("user/archive_clear")
    fun apiClearArchive(): Single<ErrorResponse>

    /**
     * encoded = true makes Retrofit put text into the URL exactly as given, so the caller must
     * URL-encode it first; a raw & or # would otherwise split or cut off the query. Retrofit
     * encodes the other four values itself.
     */
    @GET("company/complaint")
    fun apiComplaint(
            @Query(value = "text", encoded = true) text: String,
            @Query("review_id") reviewId: Int,
            @Query("app") app: String,
            @Query("type") type: String,
            @Query("company") company: Int): Single<ErrorResponse>

    @FormUrlEncoded
    @POST("examples/list")
    fun apiLoadExamples(@FieldMap examplesRequest: ExamplesRequest): Single<ExamplesResponse>

    @FormUrlEncoded
    @POST("examples/favorite")
    fun apiFavoriteExample(@FieldMap request: FavoriteExampleRequest): Single<ErrorResponse>

    @GET("company/{id}/masters/")
    fun apiLoadWorkers(@Path("id") companyId: Int): Single<WorkersResponse>

    /**
     * Overloads the POST apiGetDates above; passing a SimpleDatesRequest selects this GET
     * record/getdays variant instead.
     */
    @GET("record/getdays")
    fun apiGetDates(@QueryMap request: SimpleDatesRequest): Single<SimpleDatesResponse>

    @GET("v1/record/gettimeslist/")
    fun apiGetTimeList(@QueryMap request: ServiceTimeRequest): Single<ServiceTimeResponse>
}
