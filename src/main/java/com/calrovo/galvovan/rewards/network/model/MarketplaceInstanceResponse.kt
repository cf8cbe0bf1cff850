/*
 * Pairs a total item count with an item list; nothing ties the count to the list size.
 */
package com.calrovo.galvovan.rewards.network.model

data class MarketplaceInstanceResponse(
    val totalNumberOfAvailableItems: Int,
    val availableItems: List<MarketplaceItemResponse>
)
