/*
 * Combines opt-in info with item data; itemsWithCount is nullable, so readers must handle its
 * absence.
 */
package com.calrovo.galvovan.rewards.network.model

data class MarketplaceInstancesResponse(
    val optInfo: OptInfo,
    val itemsWithCount: MarketplaceInstanceResponse?
)
