/*
 * Builds Retrofit instances over four lazily created OkHttp clients that differ only in which
 * interceptors they stack, so a caller picks a request pipeline with a ServiceType plus a base URL
 * and Gson. Every client shares the same 30-second timeouts and appends the optional logging
 * interceptors last. Errors seen by the analytics interceptor are uploaded through a Splunk or UHC
 * Retrofit service, and those services run on a separate client without the analytics interceptor,
 * so an upload never passes back through it. Clients, services and loggers are built on first
 * access, not at construction.
 */
package com.calrovo.galvovan.network.infrastructure

import com.datadog.android.DatadogEventListener
import com.datadog.android.DatadogInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galvovan.firebase.services.analytic.FirebaseAnalyticClient
import com.calrovo.galvovan.common.ext.registerDateTimeAdapters
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.network.infrastructure.interceptor.AddAccessTokenInterceptor
import com.calrovo.galvovan.network.infrastructure.interceptor.AddSignatureAndHeadersInterceptor
import com.calrovo.galvovan.network.infrastructure.interceptor.AnalyticsInterceptor
import com.calrovo.galvovan.network.infrastructure.interceptor.AuthInterceptorsProvider
import com.calrovo.galvovan.network.infrastructure.logging.SplunkService
import com.calrovo.galvovan.network.infrastructure.logging.UhcErrorLoggingService
import com.calrovo.galvovan.network.infrastructure.providers.LoggingInterceptorsProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.CertificatePinner
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

class ServiceFactory(
    val serverEnvironment: ServerEnvironment,
    private val appInfo: AppInfo,
    private val addSignatureAndHeadersInterceptor: AddSignatureAndHeadersInterceptor,
    private val loggingInterceptorsProvider: LoggingInterceptorsProvider?,
    private val authInterceptorsProvider: AuthInterceptorsProvider,
    firebaseAnalyticClient: FirebaseAnalyticClient
) {

    /**
     * defaultGson is created from this builder at construction, so adapters registered on the
     * public builder later reach Gson instances a caller creates afterwards but not defaultGson.
     */
    val baseGsonBuilder: GsonBuilder = GsonBuilder().registerDateTimeAdapters()
    val defaultGson: Gson = baseGsonBuilder.create()

    private val certificatePinner: CertificatePinner by lazy {
        CertificatePinner.Builder()
            .add("api.service.example", "sha1/fxNmTUq3kupTpBMmVKdSw5+ug0w=")
            .add("api.service.example", "sha1/UbxPdxcIz+UJ3enqpVSOkcBneFM=")
            .add("api.service.example", "sha1/1S4TwavjSdrotJWU73w4Q2BkZr0=")
            .build()
    }

    internal val splunkService: SplunkService by lazy {
        createAnalyticsRetrofit(
            baseUrl = serverEnvironment.baseAdvantageUrl,
            gson = defaultGson
        ).create(SplunkService::class.java)
    }

    /**
     * Each reported error starts its own GlobalScope coroutine, so the interceptor returns without
     * waiting for the upload. A failed upload is only written to the debug log and never reaches
     * the request that triggered it.
     */
    private val rallyErrorLogger: AnalyticsInterceptor.ErrorLogger by lazy {
        AnalyticsInterceptor.ErrorLogger { splunkRequest, correlationId ->
            GlobalScope.launch {
                try {
                    // The first error to arrive here is what builds splunkService and its
                    // reporting client.
                    splunkService.logError(splunkRequest, correlationId)
                } catch (exception: Exception) {
                    Timber.d(exception, "Failed to log error via SplunkService: $splunkRequest")
                }
            }
        }
    }

    internal val uhcErrorLoggingService: UhcErrorLoggingService by lazy {
        createAnalyticsRetrofit(
            baseUrl = serverEnvironment.baseAMEUrl,
            gson = defaultGson
        ).create(UhcErrorLoggingService::class.java)
    }

    /**
     * Same pattern as rallyErrorLogger, posting to the UHC service on baseAMEUrl instead.
     */
    private val uhcErrorLogger: AnalyticsInterceptor.ErrorLogger by lazy {
        AnalyticsInterceptor.ErrorLogger { splunkRequest, correlationId ->
            GlobalScope.launch {
                try {
                    uhcErrorLoggingService.logRewardsError(splunkRequest, correlationId)
                } catch (exception: Exception) {
                    Timber.d(
                        exception,
                        "Failed to log error via UhcErrorLoggingService: $splunkRequest"
                    )
                }
            }
        }
    }

    /**
     * The if reads only the selected lazy logger, so the other logger and its Retrofit service are
     * never created.
     */
    private val analyticsInterceptor: AnalyticsInterceptor by lazy {
        AnalyticsInterceptor(
            serverEnvironment,
            appInfo,
            if (appInfo.isUhc) uhcErrorLogger else rallyErrorLogger,
            firebaseAnalyticClient
        )
    }

    /**
     * OkHttp runs application interceptors in the order added. Analytics sees the outgoing request
     * first and the final response last. Signing, auth and Datadog follow, and the logging
     * interceptors run innermost, so they record the request with every earlier change applied.
     */
    internal val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(analyticsInterceptor)
            .addInterceptor(addSignatureAndHeadersInterceptor)
            .apply { authInterceptorsProvider.authInterceptors.map { addInterceptor(it) } }
            .addInterceptor(DatadogInterceptor())
            .eventListenerFactory(DatadogEventListener.Factory())
            .apply {
                // map is used only for its side effect. A null provider or a null list adds
                // nothing.
                loggingInterceptorsProvider?.loggingInterceptors?.map { addInterceptor(it) }
            }
            .build()
    }

    /**
     * Same chain as okHttpClient without the auth interceptors and without Datadog tracing or its
     * event listener.
     */
    internal val okHttpClientNoAuth: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(analyticsInterceptor)
            .addInterceptor(addSignatureAndHeadersInterceptor)
            .apply {
                loggingInterceptorsProvider?.loggingInterceptors?.map { addInterceptor(it) }
            }
            .build()
    }

    /**
     * Drops signing and headers as well, leaving only analytics and logging.
     */
    internal val okHttpClientNoSigHeaders: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(analyticsInterceptor)
            .apply {
                loggingInterceptorsProvider?.loggingInterceptors?.map { addInterceptor(it) }
            }
            .build()
    }

    /**
     * Backs createAnalyticsRetrofit. It signs requests and adds the access token, but it leaves
     * out the analytics interceptor that feeds the error loggers.
     */
    internal val okHttpClientForAnalyticsReporting: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(addSignatureAndHeadersInterceptor)
            .addInterceptor(AddAccessTokenInterceptor)
            .apply {
                loggingInterceptorsProvider?.loggingInterceptors?.map { addInterceptor(it) }
            }
            .build()
    }

    /**
     * The when has no else branch, so a new ServiceType value needs a branch here before this
     * compiles.
     */
    fun createRetrofitFor(serviceType: ServiceType, baseUrl: String, gson: Gson): Retrofit =
        when (serviceType) {
            ServiceType.DEFAULT -> createDefaultRetrofit(baseUrl, gson)
            ServiceType.NO_AUTH -> createNoAuthRetrofit(baseUrl, gson)
            ServiceType.NO_SIG_HEADERS -> createNoSigHeadersRetrofit(baseUrl, gson)
        }

    private fun createDefaultRetrofit(baseUrl: String, gson: Gson): Retrofit =
        Retrofit.Builder()
            .validateEagerly(!appInfo.isProduction)
            .baseUrl(baseUrl.toHttpUrl())
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

    /**
     * Same as createDefaultRetrofit, but on the client without auth interceptors.
     */
    private fun createNoAuthRetrofit(baseUrl: String, gson: Gson): Retrofit =
        Retrofit.Builder()
            .validateEagerly(!appInfo.isProduction)
            .baseUrl(baseUrl.toHttpUrl())
            .client(okHttpClientNoAuth)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

    /**
     * Same as createDefaultRetrofit, but on the client without the signature and header
     * interceptor.
     */
    private fun createNoSigHeadersRetrofit(baseUrl: String, gson: Gson): Retrofit =
        Retrofit.Builder()
            .validateEagerly(!appInfo.isProduction)
            .baseUrl(baseUrl.toHttpUrl())
            .client(okHttpClientNoSigHeaders)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

    /**
     * Used by the two error-reporting services. The Gson comes from the caller, while the client
     * is fixed.
     */
    private fun createAnalyticsRetrofit(baseUrl: String, gson: Gson): Retrofit =
        Retrofit.Builder()
            .validateEagerly(!appInfo.isProduction)
            .baseUrl(baseUrl.toHttpUrl())
            .client(okHttpClientForAnalyticsReporting)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

    companion object {
        // Applied to the connect, read and write timeouts of all four clients.
        private const val TIMEOUT_SECONDS = 30L
    }
}
