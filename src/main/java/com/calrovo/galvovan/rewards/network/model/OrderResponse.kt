/*
 * Describes an order result; amount is a required BigDecimal, while brand, gift card, link and
 * description may be null.
 */
package com.calrovo.galvovan.rewards.network.model

import java.math.BigDecimal

data class OrderResponse(
    val brandId: String?,
    val brandDisplayName: String?,
    val amount: BigDecimal,
    val giftCardId: String?,
    val giftCardNumber: String?,
    val url: String?,
    val description: String?,
)
