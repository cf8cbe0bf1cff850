/*
 * Suspend contract for invalidating the marketplace history and all-instances cache entries.
 */
package com.calrovo.galvovan.marketplace.interactor

interface MarketplaceCacheInteractor {
    suspend fun invalidateMarketplaceHistory()
    suspend fun invalidateMarketplaceAllInstances()
}
