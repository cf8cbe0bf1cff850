/*
 * A singleton interceptor that adds a bearer Authorization header when the auth facade holds an
 * access token. Otherwise it forwards the request unchanged.
 */
package com.calrovo.galvovan.network.infrastructure.interceptor

import com.calrovo.galvovan.auth.AuthFacade
import com.calrovo.galvovan.network.infrastructure.ext.setAuthorizationHeader
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Adds access token to the API request if present.
 */
object AddAccessTokenInterceptor : Interceptor, KoinComponent {
    /**
     * Resolved lazily from Koin on first use.
     */
    private val authFacade: AuthFacade by inject()

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(addAuthorizationHeader(chain.request()))
    }

    private fun addAuthorizationHeader(request: Request): Request {
        // The token is read on every request rather than stored in this interceptor.
        val accessToken = authFacade.accessToken ?: return request
        return request.setAuthorizationHeader(accessToken)
    }
}
