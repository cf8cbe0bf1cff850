/*
 * Filter criteria for choice requests; categories is a Set, so duplicate names collapse.
 */
package com.calrovo.galvovan.choicerewards.interactor.model

data class ChoiceFilterRequestData(
    val minValue: Int,
    val categories: Set<String>
)
