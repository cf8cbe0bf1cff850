package com.calrovo.galvovan.rallyrewards.interactor

import com.calrovo.galvovan.common.cache.CacheKey

/**
 * Data class equality compares only the key string, so every default instance matches the same
 * cached entry.
 */
data class MarketplaceAllInstancesCacheKey(
    private val key: String = GET_MARKETPLACE_ALL_INSTANCES_KEY
) : CacheKey {
    internal companion object {
        /** The key used to cache all marketplace instances */
        const val GET_MARKETPLACE_ALL_INSTANCES_KEY: String =
            "GET_MARKETPLACE_ALL_INSTANCES_CACHE"
    }
}
