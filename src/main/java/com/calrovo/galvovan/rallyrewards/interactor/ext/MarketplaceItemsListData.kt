/*
 * Carries six separate marketplace item lists in one value, one per section. Each list is nullable
 * on its own, so any section can be absent while the others are present.
 */
package com.calrovo.galvovan.rallyrewards.interactor.ext

import com.calrovo.galvovan.rallyrewards.interactor.model.MarketplaceItemData

data class MarketplaceItemsListData(
    val specialRewardsMarketplaceItems: List<MarketplaceItemData>?,
    val recommendedMarketplaceItems: List<MarketplaceItemData>?,
    val activityMarketplaceItems: List<MarketplaceItemData>?,
    val newItemMarketplaceItems: List<MarketplaceItemData>?,
    val allItemMarketplaceItems: List<MarketplaceItemData>?,
    val redeemedDiscountsMarketplaceItems: List<MarketplaceItemData>?
)
