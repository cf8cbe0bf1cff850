/*
 * Holds one plan year's id, name, cap, earned amount, dates, award settings and optional category
 * lists; start and close dates stay strings while the end date is a LocalDateTime.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

import java.time.LocalDateTime

data class PlanYearInfoData(
  val planId: String,
  val planName: String,
  val planStartDate: String,
  val planEndDate: LocalDateTime,
  val maxCap: Int,
  val earnedAmount: Int,
  val allocationType: String,
  val awardType: POAwardTypeData?,
  val awardMedia: POAwardMediaData?,
  val planTimeZone: String?,
  val packageName: String?,
  val planCloseDate: String?,
  val customCategories: List<CustomCategory>?,
  val rewardCategoryGroups: List<RewardCategoryGroupData>?,
)
