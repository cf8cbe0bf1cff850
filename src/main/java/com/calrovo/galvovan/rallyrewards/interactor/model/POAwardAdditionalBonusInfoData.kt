/*
 * Holds an additional bonus amount with nullable media and type; the private description still
 * counts in equals and toString.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

import java.math.BigDecimal

data class POAwardAdditionalBonusInfoData(
  val additionalBonusAwardAmount: BigDecimal,
  val additionalBonusAwardMedia: POAwardMediaData?,
  val additionalBonusAwardType: POAwardTypeData?,
  private val additionalBonusAwardDescription: String?
)
