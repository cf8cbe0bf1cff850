/*
 * Pairs a total item count with an item list; the code does not tie the total to the list's size.
 */
package com.calrovo.galvovan.network.model

data class MarketplaceInstanceResponse(
    val totalNumberOfAvailableItems: Int,
    val availableItems: List<MarketplaceItemResponse>
)
