/*
 * Retrofit interface that declares the server endpoints as RxJava Single or Observable calls.
 * Paths are resolved against the Retrofit base URL, except for apiLoadFile, whose @Url argument
 * gives the address. @QueryMap and @FieldMap request objects are expanded entry by entry into URL
 * query parameters or form-encoded body fields. In @FormUrlEncoded methods, @Field values go in
 * the body while @Query values stay in the URL. Kotlin default arguments are filled in before
 * Retrofit sees the call, so those defaults are sent as ordinary parameter values.
 */
package ru.garnetix.migration.data.network

import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

import ru.garnetix.migration.entity.retrofit.request.CompaniesRequest
import ru.garnetix.migration.entity.retrofit.request.GroupConfirmRequest
import ru.garnetix.migration.entity.retrofit.request.GroupServicesRequest
import ru.garnetix.migration.entity.retrofit.request.HistoryVersionsRequest
import ru.garnetix.migration.entity.retrofit.request.MultiReservationRequest
import ru.garnetix.migration.entity.retrofit.request.OperationsRequest
import ru.garnetix.migration.entity.retrofit.request.PlaceListRequest
import ru.garnetix.migration.entity.retrofit.request.PointsRequest
import ru.garnetix.migration.entity.retrofit.request.ReservationEditRequest
import ru.garnetix.migration.entity.retrofit.request.ServiceBookingsRequest
import ru.garnetix.migration.entity.retrofit.request.UrlPaymentRequest
import ru.garnetix.migration.entity.retrofit.response.AppointmentsResponse
import ru.garnetix.migration.entity.retrofit.response.BookingsResponse
import ru.garnetix.migration.entity.retrofit.response.CertificateResultPaymentResponse
import ru.garnetix.migration.entity.retrofit.response.CityResponse
import ru.garnetix.migration.entity.retrofit.response.CompaniesResponse
import ru.garnetix.migration.entity.retrofit.response.ConfirmBookingResponse
import ru.garnetix.migration.entity.retrofit.response.DealResponse
import ru.garnetix.migration.entity.retrofit.response.DealsResponse
import ru.garnetix.migration.entity.retrofit.response.ErrorResponse
import ru.garnetix.migration.entity.retrofit.response.FileResponse
import ru.garnetix.migration.entity.retrofit.response.GetCertificatePaymentResponse
import ru.garnetix.migration.entity.retrofit.response.GetCertificateResponse
import ru.garnetix.migration.entity.retrofit.response.GetCertificatesResponse
import ru.garnetix.migration.entity.retrofit.response.GetCertificatesTemplatesResponse
import ru.garnetix.migration.entity.retrofit.response.GroupServiceResponse
import ru.garnetix.migration.entity.retrofit.response.GroupServicesResponse
import ru.garnetix.migration.entity.retrofit.response.HistoryVersionsResponse
import ru.garnetix.migration.entity.retrofit.response.LoginTypesResponse
import ru.garnetix.migration.entity.retrofit.response.MobileCodeResponse
import ru.garnetix.migration.entity.retrofit.response.OperationResponse
import ru.garnetix.migration.entity.retrofit.response.PlaceListResponse
import ru.garnetix.migration.entity.retrofit.response.PointsResponse
import ru.garnetix.migration.entity.retrofit.response.ReservationResponse
import ru.garnetix.migration.entity.retrofit.response.ServicesResponse
import ru.garnetix.migration.entity.retrofit.response.SuccessResponse
import ru.garnetix.migration.entity.retrofit.response.UserBalanceResponse
import ru.garnetix.migration.entity.retrofit.response.UserBonusesResponse
import ru.garnetix.migration.entity.retrofit.response.UserDiscountResponse
import ru.garnetix.migration.entity.retrofit.response.UserInfoResponse

/**
 * API для взаимодействия с диким

 */
interface GarnetixService {

    /**
     * city_id and app are sent as form fields in the POST body, and app falls back to a fixed
     * value when omitted.
     */
    @FormUrlEncoded
    @POST("certificate/catalog/")
    fun getCertificates(@Field("city_id") cityId: Int,
                        @Field("app") app: String = "garnetix.fabio"): Single<GetCertificatesResponse>

    /**
     * Both identifiers are required query parameters.
     */
    @GET("certificate/template/")
    fun getCertificateTemplate(@Query("company") companyId: Int,
                               @Query("template_id") templateId: Int): Single<GetCertificateResponse>

    @GET("certificate/templates/")
    fun getCertificateTemplates(@Query("company") companyId: Int): Single<GetCertificatesTemplatesResponse>

    /**
     * Each entry of the request map becomes one query parameter.
     */
    @GET("groupbooking/booking_list/")
    fun getGroupBookingList(@QueryMap request: ServiceBookingsRequest):
            Single<BookingsResponse>

    /**
     * company travels in the URL query, while the confirmation data is sent as form fields in the
     * body.
     */
    @FormUrlEncoded
    @POST("groupbooking/confirm/")
    fun confirmGroupBooking(@Query("company") companyId: Int, @FieldMap request: GroupConfirmRequest):
            Single<ConfirmBookingResponse>

    /**
     * The request map is expanded into query parameters.
     */
    @GET("groupbooking/place_list/")
    fun getPlaceList(@QueryMap request: PlaceListRequest): Single<PlaceListResponse>

    @GET("groupbooking/service_list/")
    fun getGroupServiceList(@QueryMap request: GroupServicesRequest): Single<GroupServicesResponse>

    /**
     * The company and service identifiers are sent as query parameters.
     */
    @GET("groupbooking/service_item/")
    fun getGroupServiceItem(@Query("company") companyId: Int,
                            @Query("service") serviceId: Int): Single<GroupServiceResponse>

    /**
     * Paging uses limit and offset query values, filtered by city.
     */
    @GET("shares/list/")
    fun apiLoadDeals(@Query("limit") limit: Int, @Query("offset") offset: Int,
                     @Query("city") city: Int): Single<DealsResponse>

    /**
     * The id is inserted into the path, which has no trailing slash.
     */
    @GET("shares/view/{id}")
    fun apiLoadDeal(@Path("id") id: Int): Single<DealResponse>

    /**
     * Declared as Observable. Retrofit's adapter emits the one response and then completes.
     */
    @GET("certificate/check/")
    fun getResultPaymentCertificate(@Query("certificate") certId: String):
            Observable<CertificateResultPaymentResponse>

    /**
     * encoded = true makes Retrofit insert the map's names and values as given, without
     * URL-encoding them, so they must already be encoded.
     */
    @GET("certificate/prepare/")
    fun getUrlPayment(@QueryMap(encoded = true) request: UrlPaymentRequest):
            Single<GetCertificatePaymentResponse>

    //=== booking

    @GET("user/bookings/")
    fun apiLoadAppointments(@Query("limit") limit: Int, @Query("offset") offset: Int,
                            @Query("past") past: Int = 0, @Query("v") v: Int = 3): Single<AppointmentsResponse>

    /**
     * Cancellation is a GET with the booking id as a query parameter.
     */
    @GET("booking/remove/")
    fun apiCancelAppointment(@Query("id") id: Long): Single<ErrorResponse>

    /**
     * Retrofit sends the path exactly as written, so the missing trailing slash here and below is
     * significant.
     */
    @GET("booking/hide")
    fun apiHideEntry(@Query("id") idEntry: Long): Single<SuccessResponse>

    @GET("record/hide_all")
    fun apiHideAllEntries(): Single<SuccessResponse>

    /**
     * The answer is parsed as ReservationResponse, the same type the reservation calls use.
     */
    @GET("records/rules")
    fun apiGetRules(@Query("id") id: Long): Single<ReservationResponse>

    /**
     * All four values are required query strings.
     */
    @GET("auth/types/")
    fun getLoginTypes(@Query("country") country: String,
                      @Query("source") source: String,
                      @Query("version") version: String,
                      @Query("app") app: String): Single<LoginTypesResponse>

    /**
     * This call and the next take no parameters, and their answers are parsed as ErrorResponse.
     */
    @GET("app/background/")
    fun doAppInBackgroundApiCall(): Single<ErrorResponse>

    @GET("app/active/")
    fun doAppInForegroundApiCall(): Single<ErrorResponse>

    /**
     * Declared as Observable, which emits the single response and then completes.
     */
    @GET("country/list/")
    fun loadMobileCodes(): Observable<MobileCodeResponse>

    /**
     * The request map is expanded into query parameters.
     */
    @GET("app/changelog/")
    fun getHistoryVersions(@QueryMap request: HistoryVersionsRequest): Single<HistoryVersionsResponse>

    @GET("user/info/")
    fun loadUserInfo(): Single<UserInfoResponse>

    @GET("user/balance/")
    fun loadUserBalance(): Single<UserBalanceResponse>

    /**
     * Shares its request and response types with loadBonuses and differs only in path.
     */
    @GET("user/balance_operations/")
    fun loadBalance(@QueryMap request: OperationsRequest): Single<OperationResponse>

    /**
     * Uses the same OperationsRequest paging map as loadBalance.
     */
    @GET("user/bonus_operations/")
    fun loadBonuses(@QueryMap request: OperationsRequest): Single<OperationResponse>

    @GET("user/bonuses/")
    fun loadUserBonuses(): Single<UserBonusesResponse>

    @GET("user/discount/")
    fun loadUserDiscounts(): Single<UserDiscountResponse>
    //===city

    @GET("city/change/{id}/")
    fun apiCityChange(@Path("id") cityId: Int): Single<CityResponse>

    /**
     * A form POST whose body fields come from the request map.
     */
    @FormUrlEncoded
    @POST("catalog/by_id")
    fun apiLoadCompaniesById(@FieldMap request: CompaniesRequest): Single<CompaniesResponse>

    /**
     * A form POST with map fields, in the same pattern as apiLoadCompaniesById.
     */
    @FormUrlEncoded
    @POST("catalog/map")
    fun apiLoadPoints(@FieldMap request: PointsRequest): Single<PointsResponse>

    /**
     * share and master default to 0, and that 0 is sent as a query value.
     */
    @GET("company/services/{id}/")
    fun apiLoadServices(@Path("id") companyId: Int, @Query("share") shareId: Int = 0,
                        @Query("master") masterId: Int = 0): Single<ServicesResponse>


    /**
     * One request type fills both maps, so a caller passing the same object sends every entry
     * twice, once in the URL and once in the body.
     */
    @FormUrlEncoded
    @POST("record/reservation")
    fun apiReservationAppointment(@FieldMap pRequest: MultiReservationRequest,
                                  @QueryMap qRequest: MultiReservationRequest): Single<ReservationResponse>

    @Multipart
    @POST
    fun apiLoadFile(@Url url: String, @Part file: MultipartBody.Part): Single<FileResponse>

    /**
     * company goes in the query, while the edited reservation fields go in the form body.
     */
    @FormUrlEncoded
    @POST("record/edit")
    fun apiReservationEdit(@Query("company") companyId: Int,
                           @FieldMap reservationEditRequest: ReservationEditRequest): Single<ReservationResponse>

}
