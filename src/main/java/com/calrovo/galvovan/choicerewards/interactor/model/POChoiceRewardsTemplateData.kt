/*
 * Immutable value holding optional text, on/off flags and a list of ChoiceRewardsCopyItem entries,
 * with value-based equality from the data class.
 */
package com.calrovo.galvovan.choicerewards.interactor.model

/**
 * All fourteen fields are nullable and have no defaults, so each constructor call must pass every
 * value, even if it is null.
 */
data class POChoiceRewardsTemplateData(
    val shownPOSplash: Boolean?,
    val marketplaceName: String?,
    val marketplaceDescription: String?,
    val wellnessAccountBalanceLabel: String?,
    val spentRewardsLabel: String?,
    val displayCarousel: Boolean?,
    val displayPopularRewards: Boolean?,
    val redeemFromMarketplaceCTACopy: String?,
    val emptyCartBody: String?,
    val ftueHeader: String?,
    val ftueBody: String?,
    val ftueCTA: String?,
    val ftueHowDoesItWork: String?,
    val choiceRewardCopyList: List<ChoiceRewardsCopyItem>?,
)
