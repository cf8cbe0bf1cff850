/*
 * Attaches the stored access token, when there is one, to each outgoing request. On a 401 reply,
 * it sends a descriptive message to the logout handler and returns that same response. It never
 * refreshes the token or retries the request.
 */
package com.calrovo.galvovan.network.infrastructure.interceptor

import com.calrovo.galvovan.auth.AuthFacade
import com.calrovo.galvovan.auth.LogoutHandler
import com.calrovo.galvovan.network.infrastructure.ext.setAuthorizationHeader
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class CallbackAuthInterceptor(
    private val authFacade: AuthFacade,
    private val logoutHandler: LogoutHandler
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(addAuthorizationHeader(chain.request())).run {
            if (this.code == 401) {
                // Builds a message of "|"-separated fields: the request URL, the response's
                // correlation header (empty when absent), a note if no token is stored, and the
                // response message.
                var errorMsg = "Unauthorized error due to 401|" +
                    "url=${chain.request().url}|" +
                    "correlationId=${header("X-Rally-CorrelationId") ?: ""}"
                if (authFacade.accessToken == null) {
                    errorMsg += "|accessToken is null"
                }
                errorMsg += "|message=${this.message}"
                logoutHandler.onUserUnauthorized(errorMsg)
                this
            } else {
                this
            }
        }

    private fun addAuthorizationHeader(request: Request): Request {
        val accessToken = authFacade.accessToken
        return accessToken?.let { request.setAuthorizationHeader(it) } ?: request
    }
}
