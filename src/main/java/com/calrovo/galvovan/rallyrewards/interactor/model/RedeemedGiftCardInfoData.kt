/*
 * Details of one redeemed gift card; only amount, displayName and isPhysical are always set, and
 * every other field may be null.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

import java.time.LocalDateTime

data class RedeemedGiftCardInfoData(
  val timestamp: LocalDateTime?,
  val rewardStatus: String?,
  val amount: Int,
  val rewardType: String?,
  val url: String?,
  val thumbnailImg: String?,
  val description: String?,
  val displayName: String,
  val isPhysical: Boolean,
)
