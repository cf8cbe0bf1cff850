/*
 * Holds one card's timestamp, status, integer amount and display data; only rewardType and
 * description may be null.
 */
package com.calrovo.galvovan.rewards.network.model

import java.time.LocalDateTime

data class GiftCardInfo(
    val timestamp: LocalDateTime,
    val rewardStatus: String,
    val amount: Int,
    val rewardType: String?,
    val thumbnailImg: String,
    val description: String?,
    val displayName: String,
    val isPhysical: Boolean,
    val giftCardId: String
)
