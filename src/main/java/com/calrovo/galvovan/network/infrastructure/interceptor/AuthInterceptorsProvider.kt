package com.calrovo.galvovan.network.infrastructure.interceptor

import okhttp3.Interceptor

/**
 * Supplies the interceptors that attach access tokens to outgoing requests.
 */
interface AuthInterceptorsProvider {

    /**
     * The interceptors to add tokens to headers.
     */
    val authInterceptors: List<Interceptor>
}
