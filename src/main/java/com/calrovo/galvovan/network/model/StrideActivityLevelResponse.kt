/*
 * Describes one activity level as a named amount, unit and period, with display copy.
 */
package com.calrovo.galvovan.network.model

data class StrideActivityLevelResponse(
    val levelName: String,
    val levelAmount: Int,
    val levelUnit: String,
    val levelPeriod: String,
    val levelCopy: StrideActivityLevelCopyResponse
)
