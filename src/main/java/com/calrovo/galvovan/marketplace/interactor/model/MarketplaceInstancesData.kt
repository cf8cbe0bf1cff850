/*
 * Pairs an opt-in flag with a marketplace item list that may be null.
 */
package com.calrovo.galvovan.marketplace.interactor.model

data class MarketplaceInstancesData(
    val optInInfo: Boolean,
    val marketplaceItems: List<MarketplaceItemData>?,
)
