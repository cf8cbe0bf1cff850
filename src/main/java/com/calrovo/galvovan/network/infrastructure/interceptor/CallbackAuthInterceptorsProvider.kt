/*
 * Supplies one interceptor that adds the stored token and reports 401 replies to the logout
 * handler, without refreshing or retrying.
 */
package com.calrovo.galvovan.network.infrastructure.interceptor

import com.calrovo.galvovan.auth.AuthFacade
import com.calrovo.galvovan.auth.LogoutHandler
import okhttp3.Interceptor

class CallbackAuthInterceptorsProvider(
    authFacade: AuthFacade,
    logoutHandler: LogoutHandler
) : AuthInterceptorsProvider {
    override val authInterceptors: List<Interceptor> = listOf(CallbackAuthInterceptor(authFacade, logoutHandler))
}
