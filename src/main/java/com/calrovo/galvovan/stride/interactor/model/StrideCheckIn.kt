/*
 * Pairs a dayOfMonth number with a steps count; neither value is range-checked.
 */
package com.calrovo.galvovan.stride.interactor.model

data class StrideCheckIn(
    val dayOfMonth: Int,
    val steps: Int
)
