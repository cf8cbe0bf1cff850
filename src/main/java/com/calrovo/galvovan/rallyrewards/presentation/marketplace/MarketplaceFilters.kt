/*
 * Holds the marketplace's category selections and maximum value. updateFilters replaces both
 * together, and reset returns them to an empty map and 1000.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace

import com.calrovo.galvovan.common.cache.Resettable

class MarketplaceFilters : Resettable {
    private var categoryMap: Map<String, Boolean> = mapOf()
    private var maxValue = 1000

    companion object {

    }

    fun updateFilters(map: Map<String, Boolean>, maxValue: Int) {
        this.categoryMap = map
        this.maxValue = maxValue
    }

    fun getCategoryMap() : Map<String, Boolean> {
        return categoryMap
    }

    fun getValue() : Int {
        return maxValue
    }

    /**
     * Counts map entries, not checked ones, so a map whose entries are all false is still not
     * empty.
     */
    fun isEmpty(): Boolean {
        return count() == 0
    }

    fun count(): Int = categoryMap.size

    fun categoryFilters(): Set<String> {
        val categoryMapFilters = categoryMap
        // Example: {A=true, B=false} gives {A}. With no category checked, or with an empty map,
        // the result is an empty set.
        val empty =  categoryMapFilters.isNotEmpty() && categoryMapFilters.all { !it.value }
        return if (empty) emptySet() else categoryMapFilters.filter { it.value }.keys
    }

    override fun reset() {
        categoryMap = mapOf()
        maxValue = 1000
    }
}
