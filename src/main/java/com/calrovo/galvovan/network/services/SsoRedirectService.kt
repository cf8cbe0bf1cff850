package com.calrovo.galvovan.network.services

/**
 * Declares no members, so implementations need no overrides.
 */
interface SsoRedirectService {
    // TODO: define API
}
