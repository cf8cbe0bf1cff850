package com.calrovo.galvovan.network.infrastructure.providers

import okhttp3.Interceptor

/**
 * Provider interface for custom network logging interceptors, which may be constructed, passed, and used in different ways
 * on the API-level and that do not require service or origin information from the inheriting Interceptor itself.
 */
interface LoggingInterceptorsProvider {
    /**
     * OkHttp runs interceptors in the order added, so list order matters.
     */
    val loggingInterceptors: List<Interceptor>
}
