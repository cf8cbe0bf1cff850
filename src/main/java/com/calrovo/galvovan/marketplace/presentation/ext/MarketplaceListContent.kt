/*
 * Groups the marketplace reward lists into six sections, each nullable on its own, so any one
 * section can be missing while others hold items.
 */
package com.calrovo.galvovan.marketplace.presentation.ext

data class MarketplaceListContent(
    val specialRewardsContent: List<MarketplaceContent>?,
    val recommendedRewardsContent: List<MarketplaceContent>?,
    val activityRewardsContent: List<MarketplaceContent>?,
    val newItemRewardsContent: List<MarketplaceContent>?,
    val allItemRewardsContent: List<MarketplaceContent>?,
    val redeemedRewardsContent: List<MarketplaceContent>?,
)
