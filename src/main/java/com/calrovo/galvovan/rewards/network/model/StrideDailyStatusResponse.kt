/*
 * Carries one day's total, its date as text, and a completion flag.
 */
package com.calrovo.galvovan.rewards.network.model

data class StrideDailyStatusResponse(
    val dayTotal: Double,
    val date: String,
    val isComplete: Boolean
)
