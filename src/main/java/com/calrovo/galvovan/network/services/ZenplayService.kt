package com.calrovo.galvovan.network.services

/**
 * Declares no members, so implementations need no overrides.
 */
interface ZenplayService {
    // TODO: define API
}
