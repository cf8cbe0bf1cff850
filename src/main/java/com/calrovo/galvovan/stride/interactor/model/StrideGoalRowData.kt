/*
 * Describes one goal row: a level's amount, two names and two icon URLs.
 */
package com.calrovo.galvovan.stride.interactor.model

data class StrideGoalRowData(
    val levelAmount: Int,
    val levelCopyName: String,
    val levelName: String,
    val levelIconUrl: String,
    val grayIconUrl: String
)
