/*
 * Invalidates the cached program-overview activities by calling invalidateCache with a new
 * POCacheKey, the same key type getProgramOverview caches under.
 */
package com.calrovo.galvovan.rallyrewards.interactor

import com.calrovo.galvovan.common.interactor.Interactor
import com.calrovo.galvovan.common.interactor.invalidateCache
import com.calrovo.galvovan.common.interactor.withInteractorContext

public class POCacheInteractorImpl : POCacheInteractor, Interactor {

    override suspend fun invalidatePOActivities() {
        withInteractorContext {
            invalidateCache(cacheKey = POCacheKey())
        }
    }
}
