/*
 * Clears marketplace caches by passing a newly built key to invalidateCache inside
 * withInteractorContext. Each key is a data class with a default string, so a new instance equals
 * any other key built with the same string.
 */
package com.calrovo.galvovan.rallyrewards.interactor

import com.calrovo.galvovan.common.interactor.Interactor
import com.calrovo.galvovan.common.interactor.invalidateCache
import com.calrovo.galvovan.common.interactor.withInteractorContext

class MarketplaceCacheInteractorImpl : MarketplaceCacheInteractor, Interactor {
    override suspend fun invalidateMarketplaceHistory() {
        withInteractorContext {
            invalidateCache(MarketplaceHistoryCacheKey())
        }
    }

    override suspend fun invalidateMarketplaceAllInstances() {
        withInteractorContext {
            invalidateCache(MarketplaceAllInstancesCacheKey())
        }
    }
}
