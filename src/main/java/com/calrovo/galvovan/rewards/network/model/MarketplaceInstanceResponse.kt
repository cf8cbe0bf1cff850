package com.calrovo.galvovan.rewards.network.model

/**
 * The total is a separate field, so it may differ from the size of availableItems.
 */
internal data class MarketplaceInstanceResponse(
    val totalNumberOfAvailableItems: Int,
    val availableItems: List<MarketplaceItemResponse>
)
