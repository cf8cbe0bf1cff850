package com.calrovo.galvovan.rallyrewards.interactor.model

/**
 * Time left, split into days, hours, minutes and seconds.
 */
data class TimeBreakdownData(
    val days: Int,
    val hours: Int,
    val minutes: Int,
    val seconds: Int
)
