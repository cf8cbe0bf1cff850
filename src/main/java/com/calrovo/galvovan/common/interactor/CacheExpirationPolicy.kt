package com.calrovo.galvovan.common.interactor

/**
 * Decides whether a cache entry stored at [timestamp] has gone stale.
 */
interface CacheExpirationPolicy {
    fun isEntryExpired(timestamp: Long): Boolean
}
