/*
 * Watches HTTPS responses for server errors and reports each one to Firebase analytics and to
 * Splunk, tagged with the endpoint template path and the X-Rally-CorrelationId response header.
 * The response itself is passed back untouched, so callers see the same result either way.
 * Dependencies are injected lazily through Koin.
 */
package com.calrovo.galvovan.network.interceptor

import com.galvovan.firebase.services.analytic.FirebaseAnalyticClient
import com.calrovo.galvovan.network.ext.templatePath
import com.calrovo.galvovan.network.infrastructure.logging.model.SplunkRequest
import com.calrovo.galvovan.network.server.ServerEnvironment
import com.calrovo.galvovan.network.infrastructure.logging.SplunkService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.Interceptor
import okhttp3.Response

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

class AnalyticsInterceptor : Interceptor, KoinComponent {
    private val server: ServerEnvironment by inject()
    private val firebaseAnalyticClient: FirebaseAnalyticClient by inject()
    private val splunkService: SplunkService by inject()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val originalResponse = chain.proceed(request)
        // isSuccessful already excludes 2xx, and the >= 400 check also drops 3xx, so only 4xx and
        // 5xx responses over HTTPS are logged.
        return if (!originalResponse.isSuccessful && request.isHttps && originalResponse.code >= 400) {
            // A missing path or correlation id becomes an empty string; Firebase is called
            // synchronously, so an exception there escapes intercept.
            logServerErrorInFirebase(server.name, request.templatePath().orEmpty(), originalResponse.header("X-Rally-CorrelationId").orEmpty(), originalResponse.code, originalResponse.message)
            logServerErrorInSplunk(request.templatePath().orEmpty(), originalResponse.request.url.toString(), originalResponse.code.toString(), originalResponse.header("X-Rally-CorrelationId").orEmpty())
            originalResponse
        } else {
            originalResponse
        }
    }

    /**
     * Fire-and-forget on GlobalScope: intercept returns without waiting, and any logging exception
     * only goes to debug output.
     */
    private fun logServerErrorInSplunk(message: String, url: String, status: String, correlationId: String) = GlobalScope.launch(Dispatchers.IO) {
        try {
            val splunkRequest = SplunkRequest(message = message, misc = mapOf("requestUrl" to url, "statusCode" to status))
            splunkService.logError(splunkRequest, correlationId)
        } catch (e: Exception) {
            // Failures to log are only written to debug output
            Timber.d(e, "splunk exception")
        }
    }

    private fun logServerErrorInFirebase(serverName: String, path: String, correlationId: String, code: Int, message: String) {
        firebaseAnalyticClient.onServiceError(serverName, path, correlationId, code, message)
    }
}
