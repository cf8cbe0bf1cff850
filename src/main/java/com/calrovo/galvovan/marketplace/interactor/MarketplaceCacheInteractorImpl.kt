/*
 * Clears marketplace cache entries. Each method calls invalidateCache with one fixed string key
 * inside withInteractorContext, and the two methods differ only in that key.
 */
package com.calrovo.galvovan.marketplace.interactor

import com.calrovo.galvovan.common.interactor.Interactor
import com.calrovo.galvovan.common.interactor.invalidateCache
import com.calrovo.galvovan.common.interactor.withInteractorContext

class MarketplaceCacheInteractorImpl : MarketplaceCacheInteractor, Interactor {

    override suspend fun invalidateMarketplaceHistory() {
        withInteractorContext {
            // The key is a plain string literal, not a shared constant, so it is not checked
            // against any other use of the key.
            invalidateCache("MarketplaceInteractor.CACHE_KEY_MARKETPLACE_HISTORY")
        }
    }

    override suspend fun invalidateMarketplaceAllInstances() {
        withInteractorContext {
            invalidateCache("MarketplaceInteractor.CACHE_KEY_MARKETPLACE_ALL_INSTANCES")
        }
    }
}
