package com.calrovo.galvovan.network.util

import okhttp3.Interceptor

/**
 * Provides logging interceptors to OkHttp upon initialization
 *
 * Depending on whether or not a logging implementation is desired, either a no-op
 * implementation ([EmptyLoggingInterceptorsProvider]) or a full logging implementation
 * should be provided.
 */
interface LoggingInterceptorsProvider {
    /**
     * An empty list is valid and adds no logging.
     */
    val loggingInterceptors: List<Interceptor>
}
