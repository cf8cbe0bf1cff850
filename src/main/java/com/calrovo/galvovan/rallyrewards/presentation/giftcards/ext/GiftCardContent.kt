/*
 * Holds one gift card entry: an id, a kind, and nullable details.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext

import java.time.LocalDateTime

 /**
  * Private fields still count in equals, hashCode, copy and toString.
  */
 data class GiftCardContent(
    val id: String,
    val timestamp: LocalDateTime?,
    val displayName: String?,
    private val description: String?,
    val type: GiftCardContentType,
    val amount: String?,
    val url: String?,
    val thumbnailUrl: String?,
    private val redeemedCardIndex: Int? = null
)
