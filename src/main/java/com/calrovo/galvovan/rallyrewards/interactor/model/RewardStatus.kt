/*
 * Maps status text to constants, each holding its lowercase text in value.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

enum class RewardStatus(val value: String) {
  ACTIVE("active"),
  CLAIMED("claimed"),
  COMPLETED("completed"),
  ENTERED("entered"),
  INACTIVE("inactive"),
  REDEEMED("redeemed"),
  WON("won"),
  DECLINED("declined"),
  UNKNOWN("");

  companion object {
    /**
     * Case-sensitive match in declaration order, so "Active", null or any unknown text returns
     * UNKNOWN.
     */
    fun parse(value: String?): RewardStatus {
      return values().firstOrNull { it.value == value } ?: UNKNOWN
    }
  }
}
