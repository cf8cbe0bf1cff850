/*
 * Running total for one reward category kind, as BigDecimal, with optional media and award type.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

import java.math.BigDecimal

data class RewardCategoryGroupData(
  val category: RewardCategoryTypeData,
  val total: BigDecimal,
  val mediaType: POAwardMediaData?,
  val awardType: POAwardTypeData?,
)
