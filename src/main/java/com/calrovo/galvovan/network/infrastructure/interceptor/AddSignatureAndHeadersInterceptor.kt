/*
 * Rebuilds every outgoing request with app-wide headers: caller name, API key, locale, user agent,
 * consumer source, device info and the clock's time zone. An eligibility id header is added when
 * the provider returns one, unless the request's EligibilityIdHeader tag opts out. Non-production
 * builds also get a timestamp taken from the injected clock.
 */
package com.calrovo.galvovan.network.infrastructure.interceptor

import android.os.Build
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment
import com.calrovo.galvovan.network.infrastructure.providers.EligibilityIdProvider
import com.calrovo.galvovan.sharedpreferences.LocalePref
import java.time.Clock
import kotlinx.coroutines.runBlocking
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds various headers for all network requests, also adds timstamps for requsets based on the [clock] provided.
 */
class AddSignatureAndHeadersInterceptor(
    private val server: ServerEnvironment,
    private val eligibilityIdProvider: EligibilityIdProvider,
    private val appInfo: AppInfo,
    private val localePref: LocalePref,
    private val clock: Clock
) : Interceptor {
    /**
     * Built once per instance from the app version name and the OS release.
     */
    private val userAgent = "Connect/${appInfo.versionName}/Android/${Build.VERSION.RELEASE}"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val now = clock.millis()

        // The caller header goes first through addUnsafeNonAscii, so the app name may hold
        // non-ASCII characters. The request's own headers follow it, and each header() call then
        // replaces any header with the same name.
        val builder = request.newBuilder()
            .url(request.url)
            .headers(Headers.Builder().addUnsafeNonAscii("Rally-Caller", appInfo.appName).addAll(request.headers).build())
            // Apikey header
            .header("apikey", server.masheryKey)
            // current rally locale
            .header("X-Rally-Locale", runBlocking { localePref.getRallyLocale() })
            .header("User-Agent", userAgent)
            .header("X-Rally-Consumer-Source", "Connect-Mobile")
            // Connect Android info header
            .header("X-Rally-Android-Info", "${appInfo.versionCode}/${Build.MANUFACTURER ?: "unknown"} ${Build.MODEL ?: "unknown"}")
            // User timezone header
            .header("X-Rally-User-Timezone", clock.zone.id)
        // add EligibilityId header
        val eligibilityId = eligibilityIdProvider.eligibilityId()
        if (eligibilityId != null) {
            // An untagged request gets the header, and a tag whose value is false leaves it out.
            request.tag(EligibilityIdHeader::class.java)
                .let { header -> if (header == null || header.value) builder.header("X-Rally-EligibilityId", eligibilityId) }
        }
        // Non-production builds send the clock's epoch milliseconds, for example "1700000000000".
        if (!appInfo.isProduction) {
            builder.header("Timestamp", now.toString())
        }
        return chain.proceed(builder.build())
    }
}
