package com.calrovo.galvovan.campaigns.shared.interactor

import com.calrovo.galvovan.common.interactor.Interactor

/**
 * Shared campaigns cache interactor - used for cache invalidations.
 */
interface SharedCampaignsCacheInteractor : Interactor {
    /**
     * Clears only the health activity placement entry; campaigns cached for other placements stay
     * in place.
     */
    suspend fun invalidateHealthActivityPlacementCache()
}
