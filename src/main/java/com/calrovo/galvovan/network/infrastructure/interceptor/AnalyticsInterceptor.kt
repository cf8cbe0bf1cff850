package com.calrovo.galvovan.network.infrastructure.interceptor

import android.os.Build
import com.galvovan.firebase.services.analytic.FirebaseAnalyticClient
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment
import com.calrovo.galvovan.network.infrastructure.ext.templatePath
import com.calrovo.galvovan.network.infrastructure.logging.shouldLogError
import com.calrovo.galvovan.network.infrastructure.logging.model.SplunkRequest
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs CorrelationIds to Splunk and Firebase for API responses that should be logged as errors.
 *
 * @param serverEnvironment The current [ServerEnvironment].
 * @param appInfo The current [AppInfo].
 * @param errorLogger The error logger that supports logging to Splunk.
 * @param firebaseAnalyticClient The client that reports service errors to Firebase.
 */
class AnalyticsInterceptor(
    private val serverEnvironment: ServerEnvironment,
    private val appInfo: AppInfo,
    private val errorLogger: ErrorLogger,
    private val firebaseAnalyticClient: FirebaseAnalyticClient,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Logging runs only after a response arrives; if proceed throws, nothing is logged and the
        // exception propagates.
        val response = chain.proceed(request)

        if (response.shouldLogError()) {
            // A missing correlation id is logged as an empty string rather than skipping the
            // report.
            val correlationId = response.header("X-Rally-CorrelationId") ?: ""
            val requestUrl = request.url.toString()
            // Empty when the request has no usable template, so errorType and templateName may be
            // blank.
            val templatePath = request.templatePath() ?: ""

            errorLogger.logError(
                splunkRequest = SplunkRequest(
                    message = templatePath,
                    misc = mapOf(
                        "appVersion" to appInfo.versionName,
                        "deviceModel" to Build.MODEL,
                        "osVersion" to Build.VERSION.SDK_INT.toString(),
                        "appName" to appInfo.appName,
                        "platform" to "Android",
                        "requestUrl" to requestUrl,
                        "statusCode" to response.code.toString()
                    ),
                ),
                correlationId = correlationId
            )

            // Firebase gets the same correlation id and template as Splunk, plus the status
            // message but not the URL.
            firebaseAnalyticClient.onServiceError(
                server = serverEnvironment.name,
                path = templatePath,
                trace = correlationId,
                status = response.code,
                reason = response.message,
            )

        }

        // The response is returned as received; its body is never read here, so callers can still
        // consume it.
        return response
    }

    /**
     * ErrorLogger that supports logging to Splunk.
     */
    fun interface ErrorLogger {
        /**
         * Logs error response to Splunk.
         *
         * @param correlationId The CorrelationId for the response.
         * @param splunkRequest The [SplunkRequest] model for Splunk logging.
         */
        fun logError(splunkRequest: SplunkRequest, correlationId: String)
    }
}
