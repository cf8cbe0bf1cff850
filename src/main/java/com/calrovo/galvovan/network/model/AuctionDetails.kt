/*
 * Immutable record of one auction: its schedule, bid rules, quantity and reward template; nullable
 * fields may be absent.
 */
package com.calrovo.galvovan.network.model

import org.threeten.bp.LocalDateTime

data class AuctionDetails(
  val id: String,
  val rewardData: AuctionRewardData,
  val status: String,
  val start: LocalDateTime,
  val end: LocalDateTime,
  val startingBid: Int,
  val bidIncrement: Int,
  val purchaseValue: Int?,
  val quantity: Int,
  val isSpecialReward: Boolean?
)
