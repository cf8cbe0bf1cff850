/*
 * Pairs required opt info with nullable marketplace items, so readers must check the item wrapper
 * for null.
 */
package com.calrovo.galvovan.network.model

data class MarketplaceAllInstancesResponse(
    val optInfo: OptInfo,
    val itemsWithCount: MarketplaceInstanceResponse?
)
