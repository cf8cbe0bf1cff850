/*
 * Holds filter state: visibility, a checked flag per category name, and a selected value with
 * optional text, within a default range of 0 to 5000.
 */
package com.calrovo.galvovan.marketplace.presentation.filter

import com.calrovo.galvovan.marketplace.presentation.MarketplaceFilters

data class MarketplaceFilterContent(
    val isVisible: Boolean = false,
    val categoryMap: Map<String, Boolean> = emptyMap(),
    val selectedValue: Int = MarketplaceFilters.DEFAULT_VALUE,
    val selectedValueText: String? = null,
    val categoryListChanged: Boolean = false,
    val minRange: Int = 0,
    val maxRange: Int = 5000
)
