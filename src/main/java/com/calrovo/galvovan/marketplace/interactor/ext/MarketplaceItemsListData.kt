/*
 * Bundles six nullable lists of MarketplaceItemData, one per item grouping such as recommended or
 * redeemed discounts, so they travel together as one value.
 */
package com.calrovo.galvovan.marketplace.interactor.ext

import com.calrovo.galvovan.marketplace.interactor.model.MarketplaceItemData

data class MarketplaceItemsListData(
    val specialRewardsMarketplaceItems: List<MarketplaceItemData>?,
    val recommendedMarketplaceItems: List<MarketplaceItemData>?,
    val activityMarketplaceItems: List<MarketplaceItemData>?,
    val newItemMarketplaceItems: List<MarketplaceItemData>?,
    val allItemMarketplaceItems: List<MarketplaceItemData>?,
    val redeemedDiscountsMarketplaceItems: List<MarketplaceItemData>?
)
