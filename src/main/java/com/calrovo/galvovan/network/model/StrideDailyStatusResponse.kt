/*
 * Holds one day's Stride total, its date as a string, and a completion flag.
 */
package com.calrovo.galvovan.network.model

data class StrideDailyStatusResponse(
    val dayTotal: Double,
    val date: String,
    val isComplete: Boolean,
)
