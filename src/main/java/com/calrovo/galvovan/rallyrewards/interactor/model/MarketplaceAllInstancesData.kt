/*
 * Pairs an opt-in flag with a list of items that may be null.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class MarketplaceAllInstancesData(
    val optInInfo: Boolean,
    val marketplaceItems: List<MarketplaceItemData>?
)
