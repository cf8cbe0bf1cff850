/*
 * Attaches an access token to each outgoing request and, on a 401 reply, asks the auth facade for
 * a refreshed token and retries once with it. If no refreshed token comes back, it notifies the
 * logout handler and returns the 401 response.
 */
package com.calrovo.galvovan.network.interceptor

import com.calrovo.galvovan.common.logout.LogoutHandler
import com.calrovo.galvovan.common.providers.AuthFacade
import com.calrovo.galvovan.network.ext.setAuthorizationHeader
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

object AuthInterceptor : Interceptor, KoinComponent {
    private val authFacade: AuthFacade by inject()
    private val logoutHandler: LogoutHandler by inject()

    /**
     * runBlocking lets the suspending facade calls run inside OkHttp's synchronous intercept,
     * blocking the calling thread until the token lookup and any refresh finish.
     */
    override fun intercept(chain: Interceptor.Chain): Response = runBlocking(SupervisorJob()) {
        val originalRequest = chain.request()
        val request = addAuthorizationHeader(originalRequest)
        val response = chain.proceed(request)
        // handle401 receives the original request, so the refreshed token is set on the request as
        // it arrived rather than on the one carrying the rejected token.
        return@runBlocking if (response.code == 401) {
            handle401(originalRequest, response, chain)
        } else {
            response
        }
    }

    private suspend fun addAuthorizationHeader(request: Request): Request {
        Timber.d("Retrieving access token for $request")

        // The explicit cast is needed because authFacade is a delegated property, which Kotlin
        // cannot smart-cast after the is check.
        val accessToken = when (authFacade) {
            is AuthFacade.ConcurrentTokenRefresh ->
                (authFacade as AuthFacade.ConcurrentTokenRefresh).accessTokenAwaitPending()
            else -> authFacade.getAccessToken()
        }

        Timber.d("Access token was ${if (accessToken == null) "NOT" else ""} found for $request")

        // With no token, the request is sent unchanged.
        return accessToken?.let { request.setAuthorizationHeader(accessToken = it) }
            ?: request
    }

    private suspend fun handle401(request: Request, response: Response, chain: Interceptor.Chain): Response {
        Timber.d("Awaiting token refresh after $response")

        val refreshedAccessToken = authFacade.refreshToken()
        if (refreshedAccessToken != null) {
            Timber.d("Sending request with refreshed token after $response")
            // The 401 response is closed before proceeding again. The retried response is returned
            // as is, even if it is another 401.
            response.close()
            return chain.proceed(request.setAuthorizationHeader(accessToken = refreshedAccessToken))
        }

        // A null refresh result is treated as lost authorization.
        logoutHandler.onUserUnauthorized()
        return response
    }
}
