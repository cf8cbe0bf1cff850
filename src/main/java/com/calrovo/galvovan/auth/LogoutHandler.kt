package com.calrovo.galvovan.auth

/**
 * Told when the server no longer accepts the user's session (a 401 the token refresh could not
 * mend).
 */
interface LogoutHandler {
    fun onUserUnauthorized(errorMessage: String = "")
}
