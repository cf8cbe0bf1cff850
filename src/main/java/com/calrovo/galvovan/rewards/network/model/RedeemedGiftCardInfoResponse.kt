/*
 * Holds one redeemed gift card's time, amount, status, type, link, image, text and physical flag;
 * most fields may be null.
 */
package com.calrovo.galvovan.rewards.network.model

import java.time.LocalDateTime

data class RedeemedGiftCardInfoResponse(
    val timestamp: LocalDateTime?,
    val rewardStatus: String?,
    val amount: Int,
    val rewardType: String?,
    val url: String?,
    val thumbnailImg: String?,
    val description: String?,
    val displayName: String,
    val isPhysical: Boolean
)
