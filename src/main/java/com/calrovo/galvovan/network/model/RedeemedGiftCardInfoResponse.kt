/*
 * Describes one redeemed gift card; only amount, displayName and isPhysical are non-null, and
 * timestamp is a ThreeTenBP LocalDateTime.
 */
package com.calrovo.galvovan.network.model

import org.threeten.bp.LocalDateTime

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
