/*
 * Gift card access flag plus exact BigDecimal balance and tax remainder, with optional detailed
 * breakdowns.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

import java.math.BigDecimal

data class RewardEarningDetailsData(
  val haveAccessToGiftCardGallery: Boolean,
  val giftCardBalance: BigDecimal,
  val detailedBalance: DetailedBalanceData?,
  val awardEarningDetails: POAwardEarningDetailsData?,
  val taxRemainder: BigDecimal,
)
