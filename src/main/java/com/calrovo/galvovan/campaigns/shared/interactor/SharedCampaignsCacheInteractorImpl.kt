/*
 * Invalidates the cached campaigns-for-placement result of the health activity get-started
 * placement, running the call inside the interactor context.
 */
package com.calrovo.galvovan.campaigns.shared.interactor

import com.calrovo.galvovan.campaigns.shared.interactor.ext.getCampaignsForPlacementCacheKey
import com.calrovo.galvovan.campaigns.shared.interactor.model.PlacementType
import com.calrovo.galvovan.common.interactor.invalidateCache
import com.calrovo.galvovan.common.interactor.withInteractorContext

internal class SharedCampaignsCacheInteractorImpl : SharedCampaignsCacheInteractor {
    override suspend fun invalidateHealthActivityPlacementCache() = withInteractorContext {
        // The key embeds the enum name, giving
        // "CampaignsInteractor.getCampaignsForPlacement(HEALTH_ACTIVITY_GET_STARTED)", not the
        // value "activities_tab".
        invalidateCache(PlacementType.HEALTH_ACTIVITY_GET_STARTED.getCampaignsForPlacementCacheKey())
    }
}
