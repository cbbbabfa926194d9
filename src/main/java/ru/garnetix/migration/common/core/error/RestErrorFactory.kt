package ru.garnetix.migration.common.core.error

import com.google.gson.JsonParser
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import retrofit2.HttpException
import ru.garnetix.Garnetix
import ru.garnetix.R

/**
 * Turns a failed request into an ApiError the screens can show.
 */
class RestErrorFactory {

    /**
     * An HTTP error keeps its status and takes code and message from the body's "error" object.
     * A network failure while the device is online means the server cannot be reached under the
     * current dns, so it becomes the dns error; offline it is NO_CONNECTION.
     */
    fun createError(throwable: Throwable, isGlobal: Boolean): RestError {
        return when {
            throwable is HttpException -> createHttpError(throwable, isGlobal)
            throwable is IOException && !Garnetix.isConnectionAvailable ->
                ApiError(ApiError.NO_CONNECTION, isGlobal, null, Garnetix.getStr(R.string.error_no_connection))
            throwable is UnknownHostException || throwable is ConnectException
                    || throwable is SocketTimeoutException || throwable is SSLException ->
                createDnsError(isGlobal)
            else -> ApiError(ApiError.UNEXPECTED, isGlobal, null, Garnetix.getStr(R.string.error_unexpected))
        }
    }

    fun createDnsError(isGlobal: Boolean): RestError {
        return ApiError(ApiError.NO_CONNECTION, isGlobal, ApiError.BAD_DNS, Garnetix.getStr(R.string.error_bad_dns))
    }

    private fun createHttpError(exception: HttpException, isGlobal: Boolean): RestError {
        val error = ApiError(exception.code(), isGlobal)
        try {
            val body = exception.response()?.errorBody()?.string()
            val json = body?.let { JsonParser.parseString(it) }
            val envelope = if (json != null && json.isJsonObject) json.asJsonObject else null
            val apiError = envelope?.get("error")
            if (apiError != null && apiError.isJsonObject) {
                val obj = apiError.asJsonObject
                obj.get("code")?.takeIf { !it.isJsonNull }?.let { error.code = it.asString }
                obj.get("message")?.takeIf { !it.isJsonNull }?.let { error.message = it.asString }
            }
        } catch (ignore: Exception) {
            // a body that is not the envelope leaves the defaults below
        }
        if (error.message == null) error.message = Garnetix.getStr(R.string.error_unexpected)
        return error
    }
}
