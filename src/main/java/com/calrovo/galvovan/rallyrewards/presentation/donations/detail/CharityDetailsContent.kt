/*
 * Holds the state of a charity detail screen: balances, the charity name and remaining time, an
 * optional error message, more-info text, recent donor details and the about section, with
 * defaults describing hidden content.
 */
package com.calrovo.galvovan.rallyrewards.presentation.donations.detail

data class CharityDetailsContent(
  val showContent: Boolean = false,
  val coinsBalance: Int = 0,
  val giftCardBalanceText: String = "",
  val charityName: String = "",
  val remainTime: String = "",
  val errorMessage: String? = null,
  val remainCoins: Int = 0,
  val moreInfoRemainCoins: String = "",
  val moreInfoDescription: String = "",
  val showRecentDonor: Boolean = false,
  val recentDonorAvatarUrl: String = "",
  val recentDonorName: String = "",
  val recentDonorAmount: String = "",
  val aboutTitle: String = "",
  val aboutDescription: String = ""
)
