/*
 * Holds one rewards option as shown in the list, with its selection state and spoken text.
 */
package com.calrovo.galvovan.rallyrewards.presentation.choice

data class ChoiceRewardsTypeContent(
    val rewardTypeName: String,
    val displayName: String,
    val selectionDesc: String,
    val isSelected: Boolean,
    val isCurrent: Boolean,
    val voText: String,
    val displayOrder: Int
)
