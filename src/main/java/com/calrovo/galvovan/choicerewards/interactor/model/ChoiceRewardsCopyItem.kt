/*
 * Holds display text for one reward type; every text field is nullable, so any piece of that text
 * may be missing.
 */
package com.calrovo.galvovan.choicerewards.interactor.model

data class ChoiceRewardsCopyItem(
    val rewardType: RewardTypeName,
    val rewardTypeDisplayName: String?,
    private val rewardTypeSubHeader: String?,
    val rewardTypeDescription: String?,
    val rewardTypeDescriptionSubHeader: String?,
    val taxImpact: String?,
    val postRedemptionInformation: String?,
    private val displayInCarousel: Boolean?,
)
