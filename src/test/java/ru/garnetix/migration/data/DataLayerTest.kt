/*
 * Checks the data layer's rules directly, without screens: the response envelope's error check,
 * the app's Gson deserializers, how the DNS config merges its lists, and settings stored through
 * `PreferencesImpl` and read back through `RepositoryImpl`. The interceptor test copies the app's
 * OkHttp client and adds one last interceptor. That interceptor records the request as the app's
 * interceptors left it and answers it without the network.
 */
package ru.garnetix.migration.data

import com.google.android.gms.maps.model.LatLng
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.data.preferences.PreferencesImpl
import ru.garnetix.migration.data.remote.entity.DNSConfig
import ru.garnetix.migration.entity.City
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.User
import ru.garnetix.migration.entity.retrofit.response.MobileCodeResponse
import ru.garnetix.migration.entity.retrofit.response.ServicesResponse
import ru.garnetix.migration.entity.retrofit.response.UserResponse
import ru.garnetix.preferences.Preferences

/**
 * The data layer's rules that every job rests on: the envelope's error check, the Gson setup and
 * its deserializers, the DNS config lists, the stored settings and what the interceptors add.
 */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    /**
     * Uses the app's own Gson, so the custom deserializers are the ones tested.
     */
    private val gson = RetrofitManager.gson

    @Test
    fun envelopeIsAnErrorOnlyWithAMessage() {
        // The error object holds a code but no message, so this still counts as success and `data`
        // is read.
        val ok = gson.fromJson("""{"error":{"code":"X"},"data":{"id":5,"name":"Ann"}}""", UserResponse::class.java)
        assertFalse(ok.isError)
        assertEquals("Ann", ok.data.name)
        // With a message the envelope is an error, and the code "USER_NOT_AUTHORIZED" counts as an
        // auth error.
        val failed = gson.fromJson("""{"error":{"code":"USER_NOT_AUTHORIZED","message":"Sign in"},"data":null}""", UserResponse::class.java)
        assertTrue(failed.isError)
        assertTrue(failed.error.isAuthError())
    }

    @Test
    fun userDeserializerReadsBothEmailFormsAndDefaultsTheIcon() {
        // The id arrives as the string "7" and is read as 7. A plain e-mail string becomes the
        // e-mail's value, and a missing icon becomes one with id 0.
        val plain = gson.fromJson("""{"id":"7","name":"Ann","email":"ann@example.com","token":"t"}""", User::class.java)
        assertEquals(7, plain.id)
        assertEquals("ann@example.com", plain.email?.value)
        assertEquals(0, plain.icon?.id)
        val full = gson.fromJson("""{"id":8,"email":{"value":"b@example.com","confirmed":1},"icon":{"id":3,"link":"https://f1/x.png"}}""", User::class.java)
        assertEquals(1, full.email?.confirmed)
        assertEquals("https://f1/x.png", full.icon?.link)
    }

    @Test
    fun servicesDeserializerTakesCategoriesAsArrayOrMap() {
        val asArray = gson.fromJson("""{"categories":[{"id":"1","name":"Hair"},{"id":"2","name":"Nails"}],"currency":{"abbr":"EUR"}}""", ServicesResponse.Data::class.java)
        assertEquals(listOf("Hair", "Nails"), asArray.categories.map { it.name })
        assertEquals("EUR", asArray.currency?.abbr)
        val asMap = gson.fromJson("""{"categories":{"2":{"id":"2","name":"Nails"},"1":{"id":"1","name":"Hair"}}}""", ServicesResponse.Data::class.java)
        // The map form keeps the map's own order ("2" before "1"), not key order, and a missing
        // currency stays null.
        assertEquals(listOf("Nails", "Hair"), asMap.categories.map { it.name })
        assertNull(asMap.currency)
    }

    @Test
    fun companyDeserializerReadsFlagsAndFallsBackToRatings() {
        // `true` and `1` both read as flags. The rating 0 gives way to "ratings", 4.5.
        val company = gson.fromJson("""{"id":4,"name":"Salon","infav":true,"vip":1,"rating":0,"ratings":4.5}""", Company::class.java)
        assertTrue(company.isFavorites)
        assertTrue(company.vip)
        assertEquals(4.5f, company.rating)
    }

    @Test
    fun dnsConfigListsHostsAndFilesOnceWithoutCheckedFiles() {
        val config = gson.fromJson(
            """{"dns":["a.example","b.example"],"files":["https://c/1.json"],
               "global_configs":[{"dns":["b.example","c.example"],"files":["https://c/1.json","https://c/2.json"]}]}""",
            DNSConfig::class.java
        )
        // The top-level list comes first, and "b.example" from the global config is not repeated.
        assertEquals(listOf("a.example", "b.example", "c.example"), config.createDnsList())
        assertEquals(listOf("https://c/2.json"), config.createFilesList(arrayListOf("https://c/1.json")))
    }

    @Test
    fun preferencesStoreAndReadBackTheSettings() {
        val preferences = PreferencesImpl.getInstance()
        // Before anything is stored, the host is `Api.default` and the city id is 0.
        assertEquals(Api.default, preferences.dns)
        assertEquals(0, preferences.city.id)
        preferences.dns = "localhost:8443"
        preferences.setFile("""{"dns":["localhost:8443"],"files":[]}""")
        preferences.city = City(12, "Riga", 56.9f, 24.1f)
        // Values stored through `PreferencesImpl` read back through `RepositoryImpl`.
        assertEquals("localhost:8443", RepositoryImpl.getInstance().dns)
        assertEquals(listOf("localhost:8443"), RepositoryImpl.getInstance().file.createDnsList())
        assertEquals("Riga", RepositoryImpl.getInstance().city.name)
        // With no point stored, the last point is the city's.
        assertEquals(56.9, RepositoryImpl.getInstance().lastGeoPoint.latitude, 0.001)
        RepositoryImpl.getInstance().lastGeoPoint = LatLng(1.5, 2.5)
        assertEquals(2.5, RepositoryImpl.getInstance().lastGeoPoint.longitude, 0.0)
        val codes = gson.fromJson("""{"error":{},"data":{"list":[{"name":"Latvia","code":"+371","iso":"LV"}]}}""", MobileCodeResponse::class.java)
        assertTrue(RepositoryImpl.getInstance().mobileCodes.isEmpty())
        // `blockingFirst` waits for the first item, so the codes are saved before they are read.
        RepositoryImpl.getInstance().setMobileCodes(codes).blockingFirst()
        assertEquals("LV", RepositoryImpl.getInstance().mobileCodes[0].iso)
    }

    @Test
    fun interceptorsAddTheTokenAndTheUserAgent() {
        // With no user stored, no token is added.
        assertEquals(null, send("https://localhost/api/user/info/").url.queryParameter("token"))
        Preferences.getInstance().setUserResponse(gson.fromJson("""{"error":{},"data":{"id":1,"token":"secret"}}""", UserResponse::class.java))
        val sent = send("https://localhost/api/user/info/")
        assertEquals("secret", sent.url.queryParameter("token"))
        assertTrue(sent.header("User-Agent")!!.startsWith("Garnetix/"))
        // A request that names its own token keeps it.
        assertEquals("other", send("https://localhost/api/user/logout?token=other").url.queryParameter("token"))
    }

    /** Sends a request through the app's client and answers it in place; gives what would have gone out. */
    private fun send(url: String): Request {
        var sent: Request? = null
        // Added last on a copy of the app's client, so the app's application interceptors have
        // already changed the request. Returning a 200 with a body of `{}` stops the call before
        // the network.
        val client = RetrofitManager.okHttpClient.newBuilder().addInterceptor(Interceptor { chain ->
            sent = chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("{}".toResponseBody("application/json".toMediaType())).build()
        }).build()
        client.newCall(Request.Builder().url(url).build()).execute().close()
        // The interceptor runs on every call, so `sent` is set once `execute` returns.
        return sent!!
    }
}
