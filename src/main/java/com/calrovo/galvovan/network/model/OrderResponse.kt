package com.calrovo.galvovan.network.model

/**
 * Order response
 */
data class OrderResponse(
        val brandId: String?,
        val brandDisplayName: String?,
        val amount: Int,
        val giftCardId: String?,
        val giftCardNumber: String?,
        val url: String?,
        val description: String?
)
