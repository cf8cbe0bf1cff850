/*
 * Immutable UI state for the reward filter: category selection flags keyed by category text, plus
 * a value slider with its range, labels and accessibility text.
 */
package com.calrovo.galvovan.choicerewards.presentation.filters

data class ChoiceRewardFilterContent(
    val isVisible: Boolean = false,
    // <CategoryText(categoryType), IsSelected>
    val categoryMap: Map<String, Boolean> = emptyMap(),
    val selectedValue: Int = 1000,
    val selectedValueText: String? = null,
    val categoryListChanged: Boolean = false,

    val minRange: Int = 10,
    val maxRange: Int = 2000,
    val rangeText: String = "",
    val seekBarContentDescription: String = "",
    val amountLabel: String = ""
)
