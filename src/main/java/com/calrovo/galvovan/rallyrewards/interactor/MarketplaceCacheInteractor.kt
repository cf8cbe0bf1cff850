/*
 * Declares suspend calls that invalidate the marketplace history cache and the all-instances
 * cache.
 */
package com.calrovo.galvovan.rallyrewards.interactor

public interface MarketplaceCacheInteractor {
    suspend fun invalidateMarketplaceHistory()
    suspend fun invalidateMarketplaceAllInstances()
}
