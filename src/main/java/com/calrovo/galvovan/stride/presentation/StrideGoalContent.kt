/*
 * Holds the goal items and level-selection texts for a screen; screenTitle is private yet still
 * counts in equals and copy.
 */
package com.calrovo.galvovan.stride.presentation

data class StrideGoalContent(
    val items: List<StrideGoalItemContent>,
    val levelSelectionTitle: String,
    val levelSelectionDetails: String,
    val levelSelectionDetailsContentDescription: String,
    private val screenTitle: String
)
