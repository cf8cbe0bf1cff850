package com.calrovo.galvovan.rallyrewards.presentation.giftcards

import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.SeeAllContentType

/**
 * Current gift card filter choice; the starting values match what reset restores.
 */
class GiftCardFilters {
    private var categoryMap: Map<String, Boolean> = emptyMap()
    private var maxValue: Int = 1000
    private var seeAllContentType: SeeAllContentType = SeeAllContentType.DIGITAL

    fun updateFilters(type: SeeAllContentType, map: Map<String, Boolean>, value: Int) {
        seeAllContentType = type
        categoryMap = map
        maxValue = value
    }

    fun getCategoryMap(): Map<String, Boolean> = categoryMap
    fun getType(): SeeAllContentType = seeAllContentType
    fun getValue(): Int = maxValue

    // returns true if the category map is empty, otherwise false
    fun isEmpty(): Boolean = (count() == 0)

    // returns number of entries in the category map, selected or not
    fun count(): Int = categoryMap.count()

    // return set of selected category ids, or empty if all false
    fun categoryFilters(): Set<String> {
        return if (categoryMap.isNotEmpty() && categoryMap.containsValue(true)) {
            categoryMap.filter { it.value }.keys
        } else {
            setOf()
        }
    }

    /**
     * Keep these defaults in step with the field initial values above.
     */
    fun reset() {
        categoryMap = emptyMap()
        maxValue = 1000
        seeAllContentType = SeeAllContentType.DIGITAL
    }
}
