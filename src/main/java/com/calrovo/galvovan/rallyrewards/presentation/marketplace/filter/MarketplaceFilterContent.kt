/*
 * Immutable filter state whose defaults give a hidden panel, no categories, a 0–5000 range and a
 * selected maximum of 1000.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.filter

internal data class MarketplaceFilterContent(
    val isVisible: Boolean = false,
    val categoryMap: Map<String, Boolean> = emptyMap(),
    val selectedMaxValue: Int = 1000,
    val categoryListChanged: Boolean = false,
    val minRange: Int = 0,
    val maxRange: Int = 5000
)
