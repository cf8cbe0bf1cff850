/*
 * Immutable display record for one reward type, holding its election and marketplace flags,
 * optional texts, image link, sort position and spending bounds, with equality and copying
 * generated from every constructor value.
 */
package com.calrovo.galvovan.choicerewards.interactor.model

import java.math.BigDecimal

/**
 * The two private amounts cannot be read from outside, yet they still count in the generated
 * equals, hashCode and toString.
 */
data class RewardTypeDisplaysData(
    val rewardType: RewardTypeName,
    val isElectable: Boolean,
    val displayName: String?,
    val displayLongName: String?,
    val displayOrder: Int?,
    val selectionDesc: String?,
    val imageUrl: String?,
    val category: String?,
    val miscTitle: String?,
    val miscDesc: String?,
    val taxTitle: String?,
    val taxDesc: String?,
    val postRedemptionText: String?,
    val termsTitle: String?,
    val termsDesc: String?,
    val spendingMax: BigDecimal?,
    val spendingMin: BigDecimal?,
    private val spendingIncrement: BigDecimal?,
    private val individualMax: BigDecimal?,
    val availableInMarketplace: Boolean
)
