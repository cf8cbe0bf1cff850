/*
 * Closed set of the three category kinds a RewardCategoryGroupData can carry.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

enum class RewardCategoryTypeData {
  SECONDARY,
  TERTIARY,
  CUSTOM,
}
