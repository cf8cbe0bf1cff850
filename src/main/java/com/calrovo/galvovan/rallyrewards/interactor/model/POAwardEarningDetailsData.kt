/*
 * Bundles an award's earning and maximum allowed amount, which are never null, with nullable type,
 * media, primary bonus, grand total and additional bonus details.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

import java.math.BigDecimal

/**
 * Private fields can't be read from outside, yet they still shape equals, hashCode, toString and
 * copy.
 */
data class POAwardEarningDetailsData(
  val awardType: POAwardTypeData?,
  val awardMedia: POAwardMediaData?,
  val awardEarning: BigDecimal,
  val maxAllowed: BigDecimal,
  private val giftCardBalance: BigDecimal?,
  private val awardTypeDescription: String?,
  private val userRewardSummary: String?,
  val primaryBonusAmount: BigDecimal?,
  val primaryGrandTotal: BigDecimal?,
  private val externalAccountLink: String?,
  val additionalBonusInfo: POAwardAdditionalBonusInfoData?
)
