package com.calrovo.galvovan.campaigns.shared.interactor.ext

import com.calrovo.galvovan.campaigns.shared.interactor.model.PlacementType

/**
 * The cache key for CampaignsInteractor.getCampaignsForPlacement.
 */
fun PlacementType.getCampaignsForPlacementCacheKey() =
    "CampaignsInteractor.getCampaignsForPlacement($this)"
