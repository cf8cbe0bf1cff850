package com.calrovo.galvovan.minisurvey.bundle

import com.calrovo.galvovan.network.infrastructure.providers.LoggingInterceptorsProvider
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

/**
 * Built on first access and then shared by every init call that needs a default logger.
 */
internal val httpLoggingInterceptor: LoggingInterceptorsProvider by lazy {
  object: LoggingInterceptorsProvider {
    /**
     * Every HTTP log line goes to Timber at debug level.
     */
    override val loggingInterceptors: List<Interceptor> =
      listOf(HttpLoggingInterceptor { message -> Timber.d(message) }.apply { level = HttpLoggingInterceptor.Level.BASIC })
  }
}
