/*
 * Supplies one interceptor that adds the access token. On a 401 it refreshes the token and resends
 * once, notifying the logout handler if no token returns.
 */
package com.calrovo.galvovan.network.infrastructure.interceptor

import com.calrovo.galvovan.auth.AuthFacade
import com.calrovo.galvovan.auth.LogoutHandler
import okhttp3.Interceptor

class RallyAuthInterceptorsProvider(
    authFacade: AuthFacade,
    logoutHandler: LogoutHandler
) : AuthInterceptorsProvider {
    override val authInterceptors: List<Interceptor> = listOf(AuthInterceptor(authFacade, logoutHandler))
}
