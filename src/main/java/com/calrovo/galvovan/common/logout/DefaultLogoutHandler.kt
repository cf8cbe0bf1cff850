/*
 * Revokes auth through the facade when the user is found unauthorized, without blocking the
 * caller.
 */
package com.calrovo.galvovan.common.logout

import com.calrovo.galvovan.common.providers.AuthFacade
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DefaultLogoutHandler(
    private val authFacade: AuthFacade,
): LogoutHandler {
    override fun onUserUnauthorized() {
        // revokeAuth suspends, so it runs in a GlobalScope coroutine and this method returns at
        // once.
        GlobalScope.launch { authFacade.revokeAuth() }
    }
}
