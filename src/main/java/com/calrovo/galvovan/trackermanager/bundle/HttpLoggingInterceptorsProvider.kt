/*
 * Provides a single OkHttp logging interceptor, set to the BASIC level, that sends each log line
 * to Timber's debug output for the network layer.
 */
package com.calrovo.galvovan.trackermanager.bundle

import com.calrovo.galvovan.network.infrastructure.providers.LoggingInterceptorsProvider
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

class HttpLoggingInterceptorsProvider : LoggingInterceptorsProvider {

    override val loggingInterceptors: List<Interceptor> = listOf(
        HttpLoggingInterceptor { Timber.d(it) }.apply { level = HttpLoggingInterceptor.Level.BASIC }
    )
}
