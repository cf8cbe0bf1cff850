/*
 * Describes one gift card: a threeten LocalDateTime, status, integer amount, names, thumbnail
 * image and physical flag.
 */
package com.calrovo.galvovan.network.model

import org.threeten.bp.LocalDateTime

data class GiftCardInfo(
    val timestamp: LocalDateTime,
    val rewardStatus: String,
    val amount: Int,
    val rewardType: String?,
    val thumbnailImg: String,
    val description: String?,
    val displayName: String,
    val isPhysical: Boolean,
    val giftCardId: String,
)
