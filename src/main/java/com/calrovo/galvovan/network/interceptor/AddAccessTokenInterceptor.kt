package com.calrovo.galvovan.network.interceptor

import com.calrovo.galvovan.common.providers.AuthFacade
import com.calrovo.galvovan.network.ext.setAuthorizationHeader

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Interceptor that adds [AuthFacade.accessToken] as a bearer token
 *
 */
object AddAccessTokenInterceptor : Interceptor, KoinComponent {

    /**
     * Local provider of the access token.
     */
    private val authFacade: AuthFacade by inject()

    /**
     * Intercept headers and append access token
     *
     * @param chain Interceptor chain
     * @return Response
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        // The token is read from AuthFacade each time a request passes through. With no token, the
        // request proceeds without an Authorization header.
        return chain.proceed(addAuthorizationHeader(chain.request()))
    }

    /**
     * Add Authorization header
     *
     * @param request Request to add the header to
     * @return Request with the header, or the original request when there is no access token
     */
    private fun addAuthorizationHeader(request: Request): Request =
        authFacade.getAccessToken()?.let {
            request.setAuthorizationHeader(it)
        } ?: request
}
