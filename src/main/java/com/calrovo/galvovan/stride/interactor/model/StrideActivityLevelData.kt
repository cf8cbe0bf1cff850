/*
 * Defines one level as an integer amount with unit and period strings, plus its copy.
 */
package com.calrovo.galvovan.stride.interactor.model

data class StrideActivityLevelData(
    val levelName: String,
    val levelAmount: Int,
    val levelUnit: String,
    val levelPeriod: String,
    val levelCopy: LevelCopyData,
)
