/*
 * Pairs a minimum value with a set of category names; because it is a Set, duplicates cannot
 * occur.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class FilterRequestData(
    val minValue: Int,
    val categories: Set<String>
)
