/*
 * Data class holding one activity level: its name, amount with unit and period, and display copy.
 */
package com.calrovo.galvovan.rewards.network.model

data class StrideActivityLevelResponse(
    val levelName: String,
    val levelAmount: Int,
    val levelUnit: String,
    val levelPeriod: String,
    val levelCopy: StrideActivityLevelCopyResponse
)
