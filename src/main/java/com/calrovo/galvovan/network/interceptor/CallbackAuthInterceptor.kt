/*
 * Adds the stored access token as an authorization header to each request. On a 401 reply it
 * notifies the logout handler without refreshing or retrying, and the 401 response is still
 * returned to the caller.
 */
package com.calrovo.galvovan.network.interceptor

import com.calrovo.galvovan.common.logout.LogoutHandler
import com.calrovo.galvovan.common.providers.AuthFacade
import com.calrovo.galvovan.network.ext.setAuthorizationHeader
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object CallbackAuthInterceptor : Interceptor, KoinComponent {

    private val authFacade: AuthFacade by inject()
    private val logoutHandler: LogoutHandler by inject()

    override fun intercept(chain: Interceptor.Chain): Response {
        val authenticatedRequest = addAuthorizationHeader(chain.request())
        val response = chain.proceed(authenticatedRequest)
        if (response.code == 401) {
            logoutHandler.onUserUnauthorized()
        }
        return response
    }

    private fun addAuthorizationHeader(request: Request): Request {
        // The token is read synchronously, so no refresh is awaited, and a null token leaves the
        // request unchanged.
        val accessToken = authFacade.getAccessToken()
        return accessToken
            ?.let { request.setAuthorizationHeader(it) }
            ?: request
    }
}
