package com.calrovo.galvovan.network.infrastructure.interceptor

import com.calrovo.galvovan.auth.AuthFacade
import com.calrovo.galvovan.auth.LogoutHandler
import com.calrovo.galvovan.network.infrastructure.ext.setAuthorizationHeader
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

internal class AuthInterceptor(
    private val authFacade: AuthFacade,
    private val logoutHandler: LogoutHandler
) : Interceptor {

    /**
     * OkHttp calls intercept synchronously, so runBlocking holds the calling thread while the
     * token is fetched or refreshed.
     */
    override fun intercept(chain: Interceptor.Chain) =
        runBlocking(SupervisorJob()) {
            val originalRequest = chain.request()
            val requestWithAuthHeader = addAuthorizationHeader(originalRequest)
            val response = chain.proceed(requestWithAuthHeader)
            return@runBlocking when (response.code) {
                401 -> handle401(originalRequest, response, chain)
                else -> response
            }
        }

    private suspend fun addAuthorizationHeader(request: Request): Request {
        Timber.d("Retrieving access token for $request")
        val accessToken = when (authFacade) {
            is AuthFacade.ConcurrentTokenRefresh -> authFacade.accessTokenAwaitPending()
            else -> authFacade.accessToken
        }
        Timber.d("Access token was ${if (accessToken != null) "" else "NOT"} found for $request")
        // With no token, the request goes out without an Authorization header rather than failing.
        return accessToken?.let { request.setAuthorizationHeader(it) } ?: request
    }

    /**
     * Handle a 401 response by refreshing the access token and sending the original request
     * again with the new token. If no new token is returned, [LogoutHandler.onUserUnauthorized]
     * is called and the original response is returned.
     *
     * @param originalRequest original request
     * @param response result of original request with a 401 code
     * @param chain interceptor chain
     * @see LogoutHandler.onUserUnauthorized
     */
    private suspend fun handle401(
        originalRequest: Request,
        response: Response,
        chain: Interceptor.Chain
    ): Response {
        Timber.d("Awaiting token refresh after $response")
        val newAccessToken = authFacade.refreshToken()
        return if (newAccessToken != null) {
            Timber.d("Sending request with refreshed token after $response")
            response.close() // closed to avoid warnings or potential connection leak in next line
            // The retry is built from the original request. Its response is returned as is, even
            // another 401, so there is at most one retry.
            chain.proceed(originalRequest.setAuthorizationHeader(newAccessToken))
        } else {
            logoutHandler.onUserUnauthorized()
            response
        }
    }
}
