/*
 * Holds the current choice-reward filter state, which updateFilters replaces all together: a
 * reward type, a map from category to enabled flag, and a maximum value.
 */
package com.calrovo.galvovan.choicerewards.presentation

import com.calrovo.galvovan.choicerewards.presentation.model.ChoiceRewardType

class ChoiceRewardFilter {

    private var choiceRewardType = ChoiceRewardType.GIFT_CARD
    private var categoryMap: Map<String, Boolean> = emptyMap()

    private var maxValue: Int = 1000

    fun updateFilters(type: ChoiceRewardType, map: Map<String, Boolean>, value: Int) {
        this.choiceRewardType = type
        this.categoryMap = map
        this.maxValue = value
    }

    fun categoryMap() = categoryMap

    fun maxValue() = maxValue

    /**
     * Counts every category entry, disabled ones included, so isNotEmpty is true even when no
     * filter is enabled.
     */
    fun count(): Int = categoryMap.size

    val isNotEmpty: Boolean
        get() = count() > 0

    /*
     This set represents all user enabled filters.
     */
    fun categoryFilters(): Set<String> {
        // Keeps only the keys mapped to true, so {a=true, b=false} gives {a}; any other map gives
        // an empty set.
        return if (categoryMap.isNotEmpty() && categoryMap.values.any { it }) {
            categoryMap.filterValues { it }.keys
        } else emptySet()
    }

    companion object
}
