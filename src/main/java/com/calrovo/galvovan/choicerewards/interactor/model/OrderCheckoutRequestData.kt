/*
 * Checkout request: a default-option flag plus the reward items to order.
 */
package com.calrovo.galvovan.choicerewards.interactor.model

data class OrderCheckoutRequestData(
    val isChoiceRewardsDefaultOption: Boolean,
    val rewardItems: List<RewardOrderItemData>,
)
