/*
 * Provides AuthInterceptor alone, giving token refresh and one retry on 401.
 */
package com.calrovo.galvovan.network.interceptor

import okhttp3.Interceptor

class RallyAuthInterceptorsProvider : AuthInterceptorsProvider {
    override val authInterceptors: List<Interceptor> = listOf(AuthInterceptor)
}
