/*
 * No-op LoggingInterceptorsProvider: its empty list adds no logging interceptors to OkHttp.
 */
package com.calrovo.galvovan.network.util

import okhttp3.Interceptor

object EmptyLoggingInterceptorsProvider : LoggingInterceptorsProvider {
    override val loggingInterceptors: List<Interceptor> = emptyList()
}
