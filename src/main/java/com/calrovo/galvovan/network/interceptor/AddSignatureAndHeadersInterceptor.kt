package com.calrovo.galvovan.network.interceptor

import android.os.Build

import com.calrovo.galvovan.common.util.BuildUtil
import com.calrovo.galvovan.network.GalvovanNetwork
import com.calrovo.galvovan.network.server.ServerEnvironment
import com.calrovo.galvovan.network.util.hashSha256
import com.calrovo.galvovan.sharedpreferences.LocalePref

import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Appends the server required signature and headers to
 * requests
 *
 * @property server Server environment
 * @property localePref Shared pref locale provider - provides the current locale
 */
class AddSignatureAndHeadersInterceptor(
    private val server: ServerEnvironment,
    private val localePref: LocalePref
) : Interceptor {

    /**
     * Intercept requests so we can append all the signature and headers to it.  Eventually
     * continuing on the request execution with the updated request.
     *
     * @param chain Chain request
     * @return Continued request with added requirements
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // One timestamp feeds both the signature and the internal Timestamp header, so the two
        // always agree.
        val requestTimeStamp = System.currentTimeMillis()

        // The signature hashes the API key followed by the time in whole seconds. Integer division
        // truncates, so 1_234_567 ms contributes "1234".
        val signature = hashSha256(server.masheryKey + requestTimeStamp / 1_000L)
        // The signature is added as an already-encoded query parameter and is not percent-encoded
        // again.
        val urlWithSignature = request.url
            .newBuilder()
            .addEncodedQueryParameter(SIGNATURE, signature)
            .build()

        val requestBuilder = request.newBuilder()
            .url(urlWithSignature)
            .header(USER_KEY, server.masheryKey)
            .header(LOCALE_KEY, runBlocking { localePref.getRallyLocale() })
            .header(USER_AGENT_KEY, USER_AGENT)
            .header(CLIENT_SOURCE_KEY, CLIENT_SOURCE_VALUE)
        // The eligibility header is added only when the callback is set and returns a non-null
        // value.
        GalvovanNetwork.eligibilityIdCallback?.invoke()?.let {
            requestBuilder.header(ELIGIBILITY_ID, it)
        }

        // The raw millisecond timestamp is sent only on internal builds.
        if (BuildUtil.isInternal) {
            requestBuilder.header(REQUEST_TIMESTAMP_KEY, requestTimeStamp.toString())
        }

        return chain.proceed(requestBuilder.build())
    }

    companion object {
        private const val USER_KEY = "apikey"
        private const val USER_AGENT_KEY = "User-Agent"
        /**
         * Built once when the class loads and includes the device's Android release version.
         */
        private val USER_AGENT = "Connect/1.7.0-rallyrewards/Android/${Build.VERSION.RELEASE}"
        private const val REQUEST_TIMESTAMP_KEY = "Timestamp"
        private const val LOCALE_KEY = "X-Rally-Locale"
        private const val CLIENT_SOURCE_KEY = "X-Rally-Consumer-Source"
        private const val CLIENT_SOURCE_VALUE = "Connect-Mobile"
        private const val SIGNATURE = "sig"
        private const val ELIGIBILITY_ID = "X-Rally-EligibilityId"
    }
}
