/*
 * Immutable state for the filter screen: visibility, per-category flags, slider bounds and value,
 * and texts shown on render.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.setfilters

data class SetFiltersContent(
    val isVisible: Boolean = false,
    val categoryMap: Map<String, Boolean> = mapOf(),
    val selectedValue: Int = 1000,
    val selectedValueText: String? = null,
    val categoryListChanged: Boolean = false,
    val minRange: Int = 10,
    val maxRange: Int = 2000,
    val amountLabel: String = "",
)
