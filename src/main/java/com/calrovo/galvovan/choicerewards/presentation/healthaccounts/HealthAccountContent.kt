/*
 * Holds the display data for one health account card, including its id and reward type.
 */
package com.calrovo.galvovan.choicerewards.presentation.healthaccounts

import com.calrovo.galvovan.choicerewards.presentation.model.ChoiceRewardType

data class HealthAccountContent(
    val id: String,
    val title: String,
    val typeLabel: String,
    val imageUrl: String,
    val type: ChoiceRewardType
)
