package com.calrovo.galvovan.marketplace.presentation

class MarketplaceFilters {
    var categoryMap : Map<String, Boolean> = emptyMap()
        private set

    private var maxValue = DEFAULT_VALUE

    val value: Int get() {
        return maxValue
    }

    fun updateFilters(map: Map<String, Boolean>, value: Int) {
        this.categoryMap = map
        this.maxValue = value
    }

    // reset is not same as empty, since there is maxValue as well
    fun isEmpty(): Boolean {
        // Unchecked categories still count, so a map whose entries are all false is not empty.
        return this.count() == 0
    }

    // Number of all the entries in the category map.
    fun count(): Int = categoryMap.size

    fun categoryFilters(): Set<String> {
        // With no checked category, the result is empty; otherwise it holds only the checked keys.
        if (categoryMap.isEmpty() || !categoryMap.values.any { it }) return emptySet()

        return categoryMap.filter { it.value }.map { it.key }.toSet()
    }

    /**
     * Also restores maxValue to DEFAULT_VALUE, unlike only clearing categoryMap.
     */
    fun reset() {
        categoryMap = emptyMap()
        maxValue = DEFAULT_VALUE
    }

    companion object {
        const val DEFAULT_VALUE = 1000
    }
}
