/*
 * Implements Repository as one front for four network services and the stored preferences, so
 * callers never touch those layers directly. Most methods hand their arguments to one service and
 * return its Single, Observable or Completable unchanged. Account and session calls go to
 * authService. Catalog, reviews, booking times and badges go to legacyService, dialogs and
 * messages to chatService, and the rest to garnetixService. Settings such as theme, host, region,
 * city and last map point are read and written synchronously through preferences. A few methods
 * join the two layers: seedPreferencesCodes stores fetched mobile codes, setCity reports a new
 * city to the server while saving it locally, and the badge calls pass each response through a
 * follow-up step.
 */
package ru.garnetix.migration.data

import com.google.android.gms.maps.model.LatLng

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic
import kotlin.jvm.Volatile

import okhttp3.MultipartBody

import retrofit2.http.QueryMap

import ru.garnetix.migration.data.network.AuthService
import ru.garnetix.migration.data.network.ChatService
import ru.garnetix.migration.data.network.GarnetixService
import ru.garnetix.migration.data.network.LegacyService
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.data.preferences.Preferences
import ru.garnetix.migration.data.preferences.PreferencesImpl
import ru.garnetix.migration.data.remote.entity.DNSConfig
import ru.garnetix.migration.entity.City
import ru.garnetix.migration.entity.MobileCode
import ru.garnetix.migration.entity.retrofit.request.AddReviewRequest
import ru.garnetix.migration.entity.retrofit.request.CatalogRequest
import ru.garnetix.migration.entity.retrofit.request.CheckKeyRequest
import ru.garnetix.migration.entity.retrofit.request.CheckPhoneRequest
import ru.garnetix.migration.entity.retrofit.request.CitiesRequest
import ru.garnetix.migration.entity.retrofit.request.CompaniesRequest
import ru.garnetix.migration.entity.retrofit.request.DatesRequest
import ru.garnetix.migration.entity.retrofit.request.DialogCreateRequest
import ru.garnetix.migration.entity.retrofit.request.DialogRequest
import ru.garnetix.migration.entity.retrofit.request.DialogsRequest
import ru.garnetix.migration.entity.retrofit.request.ExamplesRequest
import ru.garnetix.migration.entity.retrofit.request.FavoriteExampleRequest
import ru.garnetix.migration.entity.retrofit.request.GroupConfirmRequest
import ru.garnetix.migration.entity.retrofit.request.GroupServicesRequest
import ru.garnetix.migration.entity.retrofit.request.HistoryVersionsRequest
import ru.garnetix.migration.entity.retrofit.request.HomeRequest
import ru.garnetix.migration.entity.retrofit.request.LoginRequest
import ru.garnetix.migration.entity.retrofit.request.MessagesRequest
import ru.garnetix.migration.entity.retrofit.request.MoveAppointmentRequest
import ru.garnetix.migration.entity.retrofit.request.MultiReservationRequest
import ru.garnetix.migration.entity.retrofit.request.MultiTimesRequest
import ru.garnetix.migration.entity.retrofit.request.OperationsRequest
import ru.garnetix.migration.entity.retrofit.request.PlaceListRequest
import ru.garnetix.migration.entity.retrofit.request.PointsRequest
import ru.garnetix.migration.entity.retrofit.request.ReadMessagesRequest
import ru.garnetix.migration.entity.retrofit.request.RecoveryRequest
import ru.garnetix.migration.entity.retrofit.request.RegistrationRequest
import ru.garnetix.migration.entity.retrofit.request.ReservationCancelRequest
import ru.garnetix.migration.entity.retrofit.request.ReservationConfirmRequest
import ru.garnetix.migration.entity.retrofit.request.ReservationEditRequest
import ru.garnetix.migration.entity.retrofit.request.ReviewsRequest
import ru.garnetix.migration.entity.retrofit.request.SaveUserRequest
import ru.garnetix.migration.entity.retrofit.request.SearchCityRequest
import ru.garnetix.migration.entity.retrofit.request.SendMessageRequest
import ru.garnetix.migration.entity.retrofit.request.ServiceBookingsRequest
import ru.garnetix.migration.entity.retrofit.request.ServiceDescriptionRequest
import ru.garnetix.migration.entity.retrofit.request.ServiceInfoRequest
import ru.garnetix.migration.entity.retrofit.request.ServiceTimeRequest
import ru.garnetix.migration.entity.retrofit.request.SimpleDatesRequest
import ru.garnetix.migration.entity.retrofit.request.UrlPaymentRequest
import ru.garnetix.migration.entity.retrofit.request.VersionRequest
import ru.garnetix.migration.entity.retrofit.response.AppointmentResponse
import ru.garnetix.migration.entity.retrofit.response.AppointmentsResponse
import ru.garnetix.migration.entity.retrofit.response.BadgesResponse
import ru.garnetix.migration.entity.retrofit.response.BookingsResponse
import ru.garnetix.migration.entity.retrofit.response.CatalogResponse
import ru.garnetix.migration.entity.retrofit.response.CertificateResultPaymentResponse
import ru.garnetix.migration.entity.retrofit.response.CheckKeyResponse
import ru.garnetix.migration.entity.retrofit.response.CheckPhoneResponse
import ru.garnetix.migration.entity.retrofit.response.CheckRegistrationResponse
import ru.garnetix.migration.entity.retrofit.response.CitiesResponse
import ru.garnetix.migration.entity.retrofit.response.CityResponse
import ru.garnetix.migration.entity.retrofit.response.CompaniesResponse
import ru.garnetix.migration.entity.retrofit.response.CompanyResponse
import ru.garnetix.migration.entity.retrofit.response.ConfirmBookingResponse
import ru.garnetix.migration.entity.retrofit.response.CountResponse
import ru.garnetix.migration.entity.retrofit.response.DatesResponse
import ru.garnetix.migration.entity.retrofit.response.DealResponse
import ru.garnetix.migration.entity.retrofit.response.DealsResponse
import ru.garnetix.migration.entity.retrofit.response.DialogCreateResponse
import ru.garnetix.migration.entity.retrofit.response.DialogNotifyResponse
import ru.garnetix.migration.entity.retrofit.response.DialogsResponse
import ru.garnetix.migration.entity.retrofit.response.ErrorResponse
import ru.garnetix.migration.entity.retrofit.response.ExamplesResponse
import ru.garnetix.migration.entity.retrofit.response.FavoriteResponse
import ru.garnetix.migration.entity.retrofit.response.FileResponse
import ru.garnetix.migration.entity.retrofit.response.FilterResponse
import ru.garnetix.migration.entity.retrofit.response.GetCertificatePaymentResponse
import ru.garnetix.migration.entity.retrofit.response.GetCertificateResponse
import ru.garnetix.migration.entity.retrofit.response.GetCertificatesResponse
import ru.garnetix.migration.entity.retrofit.response.GetCertificatesTemplatesResponse
import ru.garnetix.migration.entity.retrofit.response.GroupServiceResponse
import ru.garnetix.migration.entity.retrofit.response.GroupServicesResponse
import ru.garnetix.migration.entity.retrofit.response.HistoryVersionsResponse
import ru.garnetix.migration.entity.retrofit.response.HomeResponse
import ru.garnetix.migration.entity.retrofit.response.KeyResponse
import ru.garnetix.migration.entity.retrofit.response.LoginTypesResponse
import ru.garnetix.migration.entity.retrofit.response.MessageResponse
import ru.garnetix.migration.entity.retrofit.response.MessagesBadgeResponse
import ru.garnetix.migration.entity.retrofit.response.MessagesResponse
import ru.garnetix.migration.entity.retrofit.response.MobileCodeResponse
import ru.garnetix.migration.entity.retrofit.response.OperationResponse
import ru.garnetix.migration.entity.retrofit.response.PlaceListResponse
import ru.garnetix.migration.entity.retrofit.response.PointsResponse
import ru.garnetix.migration.entity.retrofit.response.ReadersResponse
import ru.garnetix.migration.entity.retrofit.response.ReservationResponse
import ru.garnetix.migration.entity.retrofit.response.ReviewResponse
import ru.garnetix.migration.entity.retrofit.response.ReviewsResponse
import ru.garnetix.migration.entity.retrofit.response.ServiceDescriptionResponse
import ru.garnetix.migration.entity.retrofit.response.ServiceInfoResponse
import ru.garnetix.migration.entity.retrofit.response.ServiceTimeResponse
import ru.garnetix.migration.entity.retrofit.response.ServicesResponse
import ru.garnetix.migration.entity.retrofit.response.SimpleDatesResponse
import ru.garnetix.migration.entity.retrofit.response.SuccessResponse
import ru.garnetix.migration.entity.retrofit.response.TimesResponse
import ru.garnetix.migration.entity.retrofit.response.UserBalanceResponse
import ru.garnetix.migration.entity.retrofit.response.UserBonusesResponse
import ru.garnetix.migration.entity.retrofit.response.UserDiscountResponse
import ru.garnetix.migration.entity.retrofit.response.UserInfoResponse
import ru.garnetix.migration.entity.retrofit.response.UserResponse
import ru.garnetix.migration.entity.retrofit.response.VersionResponse
import ru.garnetix.migration.entity.retrofit.response.WorkerResponse
import ru.garnetix.migration.entity.retrofit.response.WorkersResponse

/**
 * Holds its five collaborators as private read-only properties set once by the constructor;
 * because the constructor is private, only the companion below can create an instance.
 */
class RepositoryImpl private constructor(
    private val preferences: Preferences,
    private val authService: AuthService,
    private val garnetixService: GarnetixService,
    private val legacyService: LegacyService,
    private val chatService: ChatService
) : Repository {

    /**
     * Holds the shared reference and the factory, which is the only way outside code obtains a
     * RepositoryImpl.
     */
    companion object {

        /**
         * Volatile makes a reference written on one thread visible to threads reading it in
         * getInstance; it starts as null.
         */
        @Volatile
        private var instance: RepositoryImpl? = null

        /**
         * JvmStatic lets Java callers write RepositoryImpl.getInstance() without going through
         * Companion.
         */
        @JvmStatic
        fun getInstance(): RepositoryImpl {
            // Returns the stored reference when it is set; when it is null, builds a repository
            // from PreferencesImpl's instance and the four services held by RetrofitManager, so
            // every dependency comes from those two holders.
            return instance ?: RepositoryImpl(
                PreferencesImpl.getInstance(),
                RetrofitManager.authService,
                RetrofitManager.garnetixService,
                RetrofitManager.legacyService,
                RetrofitManager.chatService
            )
        }

    }

    /**
     * The calls from here through apiLoadFile, plus getHistoryVersions, go to garnetixService.
     */
    override fun doAppInBackgroundApiCall(): Single<ErrorResponse> {
        // Takes no arguments and answers with an ErrorResponse rather than a typed body; the
        // foreground call below has the same shape.
        return garnetixService.doAppInBackgroundApiCall()
    }

    override fun doAppInForegroundApiCall(): Single<ErrorResponse> {
        // Same signature as the background call; only the service method differs.
        return garnetixService.doAppInForegroundApiCall()
    }

    override fun loadUserBonuses(): Single<UserBonusesResponse> {
        // Summary call without arguments; the operation list for bonuses comes from loadBonuses,
        // which takes an OperationsRequest.
        return garnetixService.loadUserBonuses()
    }

    override fun loadBonuses(request: OperationsRequest): Single<OperationResponse> {
        // loadBonuses and loadBalance share OperationsRequest and OperationResponse, so the same
        // kind of request object serves either list.
        return garnetixService.loadBonuses(request)
    }

    override fun loadUserBalance(): Single<UserBalanceResponse> {
        // Balance counterpart of loadUserBonuses, also without arguments.
        return garnetixService.loadUserBalance()
    }

    override fun loadBalance(request: OperationsRequest): Single<OperationResponse> {
        // Same request and response types as loadBonuses; only the service method called differs.
        return garnetixService.loadBalance(request)
    }

    override fun loadUserDiscounts(): Single<UserDiscountResponse> {
        // Unlike the bonus and balance lists, discounts take no request object.
        return garnetixService.loadUserDiscounts()
    }

    override fun loadUserInfo(): Single<UserInfoResponse> {
        return garnetixService.loadUserInfo()
    }

    override fun getGroupServiceItem(companyId: Int, serviceId: Int): Single<GroupServiceResponse> {
        // Both ids are Int and go out in the order companyId, serviceId, so swapping them at a
        // call site would still compile.
        return garnetixService.getGroupServiceItem(companyId, serviceId)
    }

    override fun getGroupServiceList(request: GroupServicesRequest): Single<GroupServicesResponse> {
        // The group list takes one request object, while a single item is fetched by ids through
        // getGroupServiceItem.
        return garnetixService.getGroupServiceList(request)
    }

    override fun getGroupBookingList(request: ServiceBookingsRequest): Single<BookingsResponse> {
        return garnetixService.getGroupBookingList(request)
    }

    override fun getPlaceList(request: PlaceListRequest): Single<PlaceListResponse> {
        return garnetixService.getPlaceList(request)
    }

    override fun confirmGroupBooking(
        companyId: Int,
        request: GroupConfirmRequest
    ): Single<ConfirmBookingResponse> {
        // companyId is passed beside the request object rather than inside it.
        return garnetixService.confirmGroupBooking(companyId, request)
    }

    override fun loadMobileCodes(): Observable<MobileCodeResponse> {
        // Observable rather than Single, which lets seedPreferencesCodes concatMap each emission
        // into a preferences write.
        return garnetixService.loadMobileCodes()
    }

    override fun getLoginTypes(
        url: String,
        country: String,
        source: String,
        app: String
    ): Single<LoginTypesResponse> {
        // All four Strings are non-null and reach the service in the order url, country, source,
        // app.
        return garnetixService.getLoginTypes(url, country, source, app)
    }

    override fun getCertificateTemplates(companyId: Int): Single<GetCertificatesTemplatesResponse> {
        // Returns every template of one company; getCertificateTemplate below fetches one of them
        // by its id.
        return garnetixService.getCertificateTemplates(companyId)
    }

    override fun getCertificateTemplate(
        companyId: Int,
        templateId: Int
    ): Single<GetCertificateResponse> {
        // Both ids are Int and go out company first, then template.
        return garnetixService.getCertificateTemplate(companyId, templateId)
    }

    override fun getCertificates(
        cityId: Int,
        app: String
    ): Single<GetCertificatesResponse> {
        return garnetixService.getCertificates(cityId)
    }

    override fun getUrlPayment(request: UrlPaymentRequest): Single<GetCertificatePaymentResponse> {
        // The UrlPaymentRequest goes out as given; nothing is built or checked here.
        return garnetixService.getUrlPayment(request)
    }

    override fun getResultPaymentCertificate(certificateId: String): Observable<CertificateResultPaymentResponse> {
        // Keyed by the certificate id as a String, unlike the Int ids of the template calls, and
        // returned as an Observable.
        return garnetixService.getResultPaymentCertificate(certificateId)
    }

    override fun apiHideEntry(id: Long): Single<SuccessResponse> {
        // Hides one entry by its Long id; apiHideAllEntries below does the same for every entry in
        // one call with no id.
        return garnetixService.apiHideEntry(id)
    }

    override fun apiHideAllEntries(): Single<SuccessResponse> {
        return garnetixService.apiHideAllEntries()
    }

    override fun apiLoadServices(
        id: Int,
        discountId: Int,
        workerId: Int
    ): Single<ServicesResponse> {
        // The three Int ids go out in the order id, discountId, workerId.
        return garnetixService.apiLoadServices(id, discountId, workerId)
    }

    override fun apiLoadDeals(limit: Int, offset: Int, city: Int): Single<DealsResponse> {
        // Paged by limit and offset within one city; with limit 20 the second page uses offset 20
        // and the third offset 40.
        return garnetixService.apiLoadDeals(limit, offset, city)
    }

    override fun apiLoadAppointments(
        limit: Int,
        offset: Int,
        past: Int,
        version: Int
    ): Single<AppointmentsResponse> {
        // Uses the same limit and offset paging as apiLoadDeals, with past and version passed on
        // as Ints.
        return garnetixService.apiLoadAppointments(limit, offset, past, version)
    }

    override fun apiCancelAppointment(id: Long): Single<ErrorResponse> {
        // Cancels by Long id and answers with an ErrorResponse rather than a success body.
        return garnetixService.apiCancelAppointment(id)
    }

    override fun apiGetRules(id: Long): Single<ReservationResponse> {
        // Answers with ReservationResponse, the same type the reservation calls below return.
        return garnetixService.apiGetRules(id)
    }

    override fun apiCityChange(cityId: Int): Single<CityResponse> {
        // setCity calls this with the chosen city's id while storing the city locally.
        return garnetixService.apiCityChange(cityId)
    }

    override fun apiLoadPoints(request: PointsRequest): Single<PointsResponse> {
        return garnetixService.apiLoadPoints(request)
    }

    override fun apiLoadCompaniesById(request: CompaniesRequest): Single<CompaniesResponse> {
        return garnetixService.apiLoadCompaniesById(request)
    }

    override fun apiLoadDeal(id: Int): Single<DealResponse> {
        return garnetixService.apiLoadDeal(id)
    }

    override fun apiReservationAppointment(
        pRequest: MultiReservationRequest,
        qRequest: MultiReservationRequest
    ): Single<ReservationResponse> {
        // The two requests keep their order, pRequest first; both share one type, so the compiler
        // would not catch them swapped.
        return garnetixService.apiReservationAppointment(pRequest, qRequest)
    }

    override fun apiReservationEdit(
        company: Int,
        request: ReservationEditRequest
    ): Single<ReservationResponse> {
        // The company id travels beside the edit request rather than inside it.
        return garnetixService.apiReservationEdit(company, request)
    }

    override fun apiLoadFile(url: String, file: MultipartBody.Part): Single<FileResponse> {
        // Sends one multipart part to the given url; the caller builds the part, including its
        // name and body.
        return garnetixService.apiLoadFile(url, file)
    }

    override fun addSocialTokenApiCall(
        socialName: String,
        token: String,
        device: String
    ): Single<UserResponse> {
        // Three-argument form; the overload below adds uuid, app and platform, and Kotlin picks
        // between the two by argument count.
        return authService.addSocialTokenApiCall(socialName, token, device)
    }

    override fun addSocialTokenApiCall(
        socialName: String,
        token: String,
        device: String,
        uuid: String,
        app: String,
        platform: String
    ): Single<UserResponse> {
        // All six Strings are forwarded in declaration order, so the service must expect the same
        // order.
        return authService.addSocialTokenApiCall(socialName, token, device, uuid, app, platform)
    }

    override fun doSendDeviceTokenApiCall(
        url: String,
        request: Map<String, String>
    ): Completable {
        // A Completable carries only completion or an error, so no response body reaches the
        // caller; the map is sent as given.
        return authService.doSendDeviceTokenApiCall(url, request)
    }

    override fun apiUserActivation(
        phoneNumber: String?,
        key: String,
        code: String?
    ): Single<UserResponse> {
        // phoneNumber and code may be null and are handed on unchanged, while key is always
        // required.
        return authService.apiUserActivation(phoneNumber, key, code)
    }

    override fun apiLogout(token: String): Single<Any> {
        // The result is typed as Any, so callers can react to success or failure but read no typed
        // fields.
        return authService.apiLogout(token)
    }

    override fun apiCheckRegistration(
        number: String
    ): Single<CheckRegistrationResponse> {
        // Takes only the number as a String and answers with CheckRegistrationResponse.
        return authService.apiCheckRegistration(number)
    }

    override fun apiCheckPhone(request: CheckPhoneRequest): Single<CheckPhoneResponse> {
        // apiCheckPhone and apiCheckCaptcha share CheckPhoneRequest, so the same request object
        // can be sent again with captcha text.
        return authService.apiCheckPhone(request)
    }

    override fun apiCheckCaptcha(
        url: String,
        text: String,
        request: CheckPhoneRequest
    ): Single<ErrorResponse> {
        // Sends the captcha text to url along with the phone request; the result is an
        // ErrorResponse.
        return authService.apiCheckCaptcha(url, text, request)
    }

    override fun apiRegistration(request: RegistrationRequest): Single<UserResponse> {
        // Registration, login, recovery, saving the user and activation all answer with
        // UserResponse.
        return authService.apiRegistration(request)
    }

    override fun apiLogin(request: LoginRequest): Single<UserResponse> {
        return authService.apiLogin(request)
    }

    override fun apiRecovery(request: RecoveryRequest): Single<UserResponse> {
        return authService.apiRecovery(request)
    }

    override fun apiUserSave(request: SaveUserRequest): Single<UserResponse> {
        return authService.apiUserSave(request)
    }

    override fun apiCheckMobileId(phone: String, type: String): Single<KeyResponse> {
        // phone and type are both plain Strings, passed in that order.
        return authService.apiCheckMobileId(phone, type)
    }

    override fun apiCheckKey(request: CheckKeyRequest): Single<CheckKeyResponse> {
        return authService.apiCheckKey(request)
    }

    override fun apiDeactivation(): Single<ErrorResponse> {
        // Takes no arguments and answers with an ErrorResponse.
        return authService.apiDeactivation()
    }

    override fun apiGetSession(): Single<UserResponse> {
        // Returns the current session as a UserResponse, the same type the login calls give.
        return authService.apiGetSession()
    }

    override fun setMobileCodes(mobileCodes: MobileCodeResponse): Observable<MobileCodeResponse> {
        // Returns an Observable from preferences so the write can sit inside an Rx chain, as
        // seedPreferencesCodes does.
        return preferences.setMobileCodes(mobileCodes)
    }

    override fun seedPreferencesCodes(): Observable<MobileCodeResponse> {
        // Each code list from the network goes to setMobileCodes; concatMap finishes one write
        // before starting the next, so writes keep emission order. An error from loadMobileCodes
        // ends the stream before any write.
        return loadMobileCodes()
            .concatMap { mobileCodes ->
                setMobileCodes(mobileCodes)
            }
    }

    override fun getMobileCodes(): List<MobileCode> {
        // A synchronous read of what setMobileCodes stored; it makes no network call, so it gives
        // nothing fetched until seedPreferencesCodes has run.
        return preferences.getMobileCodes()
    }

    override fun alreadyAskForLocation(): Boolean {
        // Reads the flag that setAskForLocation writes.
        return preferences.alreadyAskForLocation()
    }

    override fun setAskForLocation(state: Boolean) {
        preferences.setAskForLocation(state)
    }

    override fun setNotificationHintShown(state: Boolean) {
        // Written here and read back by isNotificationHintShown.
        preferences.setNotificationHintShown(state)
    }

    override fun isNotificationHintShown(): Boolean {
        return preferences.isNotificationHintShown()
    }

    override fun setDns(dns: String) {
        // Sets the host that getDns then returns.
        preferences.setDns(dns)
    }

    /**
     * Preferences gives Api's default host when none is stored.
     */
    override fun getDns(): String {
        return preferences.getDns()
    }

    override fun setFile(file: String) {
        // Stores the String that getFile later hands back as a DNSConfig.
        preferences.setFile(file)
    }

    /**
     * Written as a raw String through setFile but read back as DNSConfig, so the conversion
     * happens inside preferences, which gives an empty config when none is stored.
     */
    override fun getFile(): DNSConfig {
        return preferences.getFile()
    }

    override fun setRegion(region: String) {
        // Written here and read back by getRegion.
        preferences.setRegion(region)
    }

    override fun getRegion(): String {
        return preferences.getRegion()
    }

    override fun setCity(city: City) {

        // A local container holding only this one subscription; nothing outside this method can
        // reach it.
        val compositeDisposable = CompositeDisposable()

        // The request runs on the io scheduler and its result is delivered on the Android main
        // thread; subscribe returns at once, so setCity does not wait for the server.
        getInstance().apiCityChange(city.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (!response.isError) {
                        // The subscription is disposed once a response arrives that is not flagged
                        // isError.
                        compositeDisposable.dispose()
                    }
                },
                {
                    // On failure the subscription is disposed as well, and the error is not passed
                    // on to the caller.
                    compositeDisposable.dispose()
                }
            ).apply { compositeDisposable.add(this) }

        // The city is saved right away, whatever the server later answers, so getCity returns it
        // as soon as setCity returns.
        preferences.setCity(city)

    }

    /**
     * A city with id 0 until one has been saved with setCity.
     */
    override fun getCity(): City {
        return preferences.getCity()
    }

    override fun setDarkTheme() {
        // Theme writes and reads all go straight to preferences and make no network call.
        preferences.setDarkTheme()
    }

    override fun setLightTheme() {
        preferences.setLightTheme()
    }

    override fun isFollowSystemTheme(): Boolean {
        return preferences.isFollowSystemTheme()
    }

    override fun setFollowSystemTheme(isFollow: Boolean) {
        // Written here and read back by isFollowSystemTheme.
        preferences.setFollowSystemTheme(isFollow)
    }

    override fun isDarkTheme(): Boolean {
        return preferences.isDarkTheme()
    }

    override fun setLastGeoPoint(latLng: LatLng) {
        // Stores the point that getLastGeoPoint returns next.
        preferences.setLastGeoPoint(latLng)
    }

    /**
     * The city's point while no point has been stored yet.
     */
    override fun getLastGeoPoint(): LatLng {
        return preferences.getLastGeoPoint()
    }

    override fun isConfigurationChanged(): Boolean {
        return preferences.isConfigurationChanged()
    }

    override fun setConfigurationChanged(state: Boolean) {
        // Written here and read back by isConfigurationChanged.
        preferences.setConfigurationChanged(state)
    }

    override fun apiGetBadges(v: Int, app: String): Observable<BadgesResponse> {
        // Each BadgesResponse goes through updateBadges before the caller sees it; concatMap keeps
        // responses in order and waits for each inner stream to finish.
        return legacyService.apiGetBadges()
            .concatMap { badgesResponse -> updateBadges(badgesResponse) }
    }

    override fun apiResetBadge(controller: String): Observable<Any> {
        // Passes both the server's value and the controller name to resetBadges, so the follow-up
        // step gets the same controller that was reset.
        return legacyService.apiResetBadge(controller)
            .concatMap { value -> resetBadges(value, controller) }
    }

    override fun apiLoadCatalog(request: CatalogRequest): Single<CatalogResponse> {
        return legacyService.apiLoadCatalog(request)
    }

    override fun apiFavoriteAdd(company: Int): Single<ErrorResponse> {
        // apiFavoriteAdd and apiFavoriteRemove take the company id and both answer with an
        // ErrorResponse.
        return legacyService.apiFavoriteAdd(company)
    }

    override fun apiFavoriteRemove(company: Int): Single<ErrorResponse> {
        return legacyService.apiFavoriteRemove(company)
    }

    override fun apiLoadFilters(cityId: Int): Single<FilterResponse> {
        // Filters are loaded per city by its Int id.
        return legacyService.apiLoadFilters(cityId)
    }

    override fun apiComplaint(
        text: String,
        reviewId: Int,
        app: String,
        type: String,
        companyId: Int
    ): Single<ErrorResponse> {
        // The five arguments are forwarded in the order text, reviewId, app, type, companyId.
        return legacyService.apiComplaint(text, reviewId, app, type, companyId)
    }

    override fun apiLoadAppointment(id: Long, type: String): Single<AppointmentResponse> {
        // Loads one appointment by a Long id and a type String; moving an appointment below
        // answers with the same AppointmentResponse type.
        return legacyService.apiLoadAppointment(id, type)
    }

    override fun apiMoveAppointment(request: MoveAppointmentRequest): Single<AppointmentResponse> {
        return legacyService.apiMoveAppointment(request)
    }

    override fun apiLoadHome(request: HomeRequest): Single<HomeResponse> {
        return legacyService.apiLoadHome(request)
    }

    override fun apiLoadCompany(companyId: Int): Single<CompanyResponse> {
        return legacyService.apiLoadCompany(companyId)
    }

    override fun apiLoadCities(request: CitiesRequest): Single<CitiesResponse> {
        // apiLoadCities and apiSearchCity both answer with CitiesResponse, so one list can show
        // either result.
        return legacyService.apiLoadCities(request)
    }

    override fun apiSearchCity(request: SearchCityRequest): Single<CitiesResponse> {
        return legacyService.apiSearchCity(request)
    }

    override fun apiCheckCity(city: String, country: String): Single<CountResponse> {
        // Checks a city name within a country and answers with a CountResponse.
        return legacyService.apiCheckCity(city, country)
    }

    override fun apiAddReview(request: AddReviewRequest): Single<ReviewResponse> {
        return legacyService.apiAddReview(request)
    }

    override fun apiLoadReviews(id: Int, request: ReviewsRequest): Single<ReviewsResponse> {
        // The review list takes an Int id beside the paging request.
        return legacyService.apiLoadReviews(id, request)
    }

    override fun apiRemoveReview(id: Int): Single<ErrorResponse> {
        return legacyService.apiRemoveReview(id)
    }

    override fun apiAddToFavorites(id: Int): Single<ErrorResponse> {
        // apiAddToFavorites and apiRemoveFromFavorites take an Int id and both answer with an
        // ErrorResponse.
        return legacyService.apiAddToFavorites(id)
    }

    override fun apiRemoveFromFavorites(id: Int): Single<ErrorResponse> {
        return legacyService.apiRemoveFromFavorites(id)
    }

    override fun apiFavoriteExample(request: FavoriteExampleRequest): Single<ErrorResponse> {
        return legacyService.apiFavoriteExample(request)
    }

    override fun apiLoadExamples(request: ExamplesRequest): Single<ExamplesResponse> {
        return legacyService.apiLoadExamples(request)
    }

    override fun apiLoadServiceDescription(request: ServiceDescriptionRequest): Single<ServiceDescriptionResponse> {
        return legacyService.apiLoadServiceDescription(request)
    }

    override fun apiLoadWorkers(companyId: Int): Single<WorkersResponse> {
        // All workers of a company; apiLoadWorker below fetches one by its own id.
        return legacyService.apiLoadWorkers(companyId)
    }

    override fun apiLoadWorker(workerId: Int): Single<WorkerResponse> {
        return legacyService.apiLoadWorker(workerId)
    }

    override fun apiGetTimeList(request: ServiceTimeRequest): Single<ServiceTimeResponse> {
        return legacyService.apiGetTimeList(request)
    }

    override fun apiGetDates(request: SimpleDatesRequest): Single<SimpleDatesResponse> {
        // One of two overloads chosen at compile time by the request type: a SimpleDatesRequest
        // yields SimpleDatesResponse.
        return legacyService.apiGetDates(request)
    }

    override fun apiGetDates(request: DatesRequest): Single<DatesResponse> {
        // The DatesRequest overload, which yields DatesResponse.
        return legacyService.apiGetDates(request)
    }

    override fun apiGetTimes(request: MultiTimesRequest): Single<TimesResponse> {
        // Times are requested with a MultiTimesRequest and answered with TimesResponse.
        return legacyService.apiGetTimes(request)
    }

    override fun apiReservationCancel(request: ReservationCancelRequest): Single<ErrorResponse> {
        // Cancelling answers with an ErrorResponse, while confirming below answers with a
        // SuccessResponse.
        return legacyService.apiReservationCancel(request)
    }

    override fun apiReservationConfirm(request: ReservationConfirmRequest): Single<SuccessResponse> {
        return legacyService.apiReservationConfirm(request)
    }

    override fun apiLoadServiceInfo(request: ServiceInfoRequest): Single<ServiceInfoResponse> {
        return legacyService.apiLoadServiceInfo(request)
    }

    override fun apiLoadVersion(request: VersionRequest): Single<VersionResponse> {
        // Takes a VersionRequest; getHistoryVersions below uses a separate request and response
        // pair.
        return legacyService.apiLoadVersion(request)
    }

    override fun apiClearArchive(): Single<ErrorResponse> {
        // Takes no arguments and answers with an ErrorResponse.
        return legacyService.apiClearArchive()
    }

    override fun apiLoadChatBadge(app: String): Observable<MessagesBadgeResponse> {
        // Each badge response goes through resetMessages before reaching the caller; concatMap
        // keeps the order and waits for each inner stream.
        return chatService.apiLoadChatBadge(app)
            .concatMap { response -> resetMessages(response) }
    }

    override fun apiLoadDialogs(
        @QueryMap dialogsRequest: DialogsRequest,
        v: Int
    ): Single<DialogsResponse> {
        return chatService.apiLoadDialogs(dialogsRequest)
    }

    override fun apiLoadDialog(request: DialogRequest): Single<DialogCreateResponse> {
        // Loading an existing dialog and creating a new one both answer with DialogCreateResponse.
        return chatService.apiLoadDialog(request)
    }

    override fun apiDialogCreate(request: DialogCreateRequest, v: Int): Single<DialogCreateResponse> {
        return chatService.apiDialogCreate(request)
    }

    override fun apiExitDialog(dialog: Int, company: Int): Single<ErrorResponse> {
        // Both ids are Int and go out dialog first, then company.
        return chatService.apiExitDialog(dialog, company)
    }

    override fun apiReadMessages(request: ReadMessagesRequest): Single<ErrorResponse> {
        // Marks messages as read through the request object and answers with an ErrorResponse.
        return chatService.apiReadMessages(request)
    }

    override fun apiFavorite(id: Int): Single<FavoriteResponse> {
        return chatService.apiFavorite(id)
    }

    override fun apiSetupDialogNotification(dialog: Int): Single<DialogNotifyResponse> {
        // Takes only the dialog id and answers with DialogNotifyResponse.
        return chatService.apiSetupDialogNotification(dialog)
    }

    override fun apiChatWriting(dialog: Int): Single<ErrorResponse> {
        // Sends the writing state for one dialog by its Int id.
        return chatService.apiChatWriting(dialog)
    }

    override fun apiSendMessage(request: SendMessageRequest): Single<MessageResponse> {
        // Sending a message and fetching one by id below share MessageResponse.
        return chatService.apiSendMessage(request)
    }

    override fun apiGetMessage(id: Int): Single<MessageResponse> {
        return chatService.apiGetMessage(id)
    }

    override fun apiLoadMessages(request: MessagesRequest): Single<MessagesResponse> {
        // The message list is loaded through one MessagesRequest.
        return chatService.apiLoadMessages(request)
    }

    override fun apiGetReaders(id: Long): Single<ReadersResponse> {
        // Takes a Long id, while the other message calls take Int.
        return chatService.apiGetReaders(id)
    }

    override fun apiRemoveMessage(id: Int, v: Int): Single<MessageResponse> {
        // Both id and v are forwarded, and the reply is again a MessageResponse.
        return chatService.apiRemoveMessage(id, v)
    }

    override fun getHistoryVersions(request: HistoryVersionsRequest): Single<HistoryVersionsResponse> {
        // Answers with HistoryVersionsResponse, kept apart from apiLoadVersion, which takes a
        // VersionRequest.
        return garnetixService.getHistoryVersions(request)
    }
}
