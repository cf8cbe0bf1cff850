package com.calrovo.galvovan.rallyrewards.interactor

import com.calrovo.galvovan.common.cache.CacheKey

/**
 * The key string is the only property, so it alone decides equality and hashing.
 */
data class MarketplaceHistoryCacheKey(
    private val key: String = GET_MARKETPLACE_HISTORY_KEY
) : CacheKey {
    internal companion object {
        /** The key used to cache the marketplace history */
        const val GET_MARKETPLACE_HISTORY_KEY: String =
            "GET_MARKETPLACE_HISTORY_CACHE"
    }
}
