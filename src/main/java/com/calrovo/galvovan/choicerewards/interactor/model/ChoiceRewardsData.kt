/*
 * Groups a client's reward types with a private default type and spouse flag.
 */
package com.calrovo.galvovan.choicerewards.interactor.model

data class ChoiceRewardsData(
    val client: String,
    private val defaultRewardType: RewardTypeName,
    private val spouseConfigurable: Boolean,
    val rewardTypes: List<ChoiceRewardTypeData>,
)
