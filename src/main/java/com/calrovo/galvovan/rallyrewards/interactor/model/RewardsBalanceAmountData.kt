/*
 * Carries a rewards balance as BigDecimal amounts plus card, gift card and election details; every
 * field except isChoiceUser is nullable, so readers must handle absence.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

import java.math.BigDecimal

data class RewardsBalanceAmountData(
    val amount: BigDecimal?,
    val amountAvailable: BigDecimal?,
    val uCardLastFourDigits: String?,
    val giftCardInfo: IncommGiftCardInfoData?,
    val earnedPending: BigDecimal?,
    val currentElection: String?,
    val currentElectionDisplayName: String?,
    val currentElectionDescription: String?,
    val changeRewardCtaLabel: String?,
    val isChoiceUser: Boolean
)
