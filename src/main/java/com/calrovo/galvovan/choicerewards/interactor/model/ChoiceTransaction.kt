/*
 * One reward transaction: its amount, an optional creation date, display name, card and image URLs
 * and reward type, with status, plan and credit flag private.
 */
package com.calrovo.galvovan.choicerewards.interactor.model

import java.math.BigDecimal
import java.time.LocalDate

data class ChoiceTransaction(
    val id: String,
    val amount: BigDecimal,
    val createdAt: LocalDate?,
    private val status: String,
    private val planId: String,
    private val isCredit: Boolean,
    val displayName: String,
    val cardURL: String,
    val imageURL: String,
    val rewardType: RewardTypeName
)
