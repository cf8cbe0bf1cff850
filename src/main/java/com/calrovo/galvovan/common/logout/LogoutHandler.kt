package com.calrovo.galvovan.common.logout

/**
 * A delegate to handle your logout upon any issues with maintaining user session, revoking tokens, etc...
 */
interface LogoutHandler {
    /**
     * Non-suspending and returns nothing, so callers get no completion signal.
     */
    fun onUserUnauthorized()
}
