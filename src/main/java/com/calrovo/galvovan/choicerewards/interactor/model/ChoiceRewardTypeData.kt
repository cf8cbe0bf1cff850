/*
 * Holds one reward type's setup: its name, display label and BigDecimal spending limits, with sort
 * order, button text and two flags kept private.
 */
package com.calrovo.galvovan.choicerewards.interactor.model

import java.math.BigDecimal

data class ChoiceRewardTypeData(
    private val sortValue: Int,
    val rewardType: RewardTypeName,
    val displayName: String,
    private val ctaLabel: String,
    val spendingMax: BigDecimal,
    val spendingMin: BigDecimal,
    val spendingIncrement: BigDecimal,
    val individualMax: BigDecimal,
    private val isElectable: Boolean,
    private val availableInMarketplace: Boolean
)
