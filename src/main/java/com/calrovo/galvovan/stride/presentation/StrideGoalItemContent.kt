/*
 * Display values for one goal row; showCurrentText chooses the current-level label and
 * description.
 */
package com.calrovo.galvovan.stride.presentation

data class StrideGoalItemContent(
    val levelAmount: Int,
    val levelName: String,
    val levelCopyName: String,
    val coinCount: Int,
    val levelIconUrl: String,
    val levelIndex: Int,
    private val currentLevelCoins: Int,
    val currentLevelIndex: Int,
    val showCurrentText: Boolean,
)
