package com.calrovo.galvovan.marketplace.presentation.filter

/**
 * The default selectedValue of 1000 lies inside the default range of 0 to 5000.
 */
data class MarketplaceFilterContent(
    val isVisible: Boolean = false,
    val categoryMap: Map<String, Boolean> = emptyMap(),
    val selectedValue: Int = 1000,
    val selectedValueText: String? = null,
    val categoryListChanged: Boolean = false,
    val minRange: Int = 0,
    val maxRange: Int = 5000
)
