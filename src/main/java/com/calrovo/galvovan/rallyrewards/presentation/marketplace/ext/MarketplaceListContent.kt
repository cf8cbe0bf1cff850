/*
 * Bundles six reward sections into one immutable value; each list is nullable, so a section can be
 * absent rather than only empty.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext

data class MarketplaceListContent(
    val specialRewardsContent: List<MarketplaceContent>?,
    val recommendedRewardsContent: List<MarketplaceContent>?,
    val activityRewardsContent: List<MarketplaceContent>?,
    val newItemRewardsContent: List<MarketplaceContent>?,
    val allItemRewardsContent: List<MarketplaceContent>?,
    val redeemedRewardsContent: List<MarketplaceContent>?
)
