/*
 * Result of a gift card order call, with the order itself nullable.
 */
package com.calrovo.galvovan.network.model

data class GiftCardOrderResponse(
    val success: Boolean,
    val message: String?,
    val requestSavedAndWillBeRetried: Boolean?,
    val giftCardOrder: GiftCardResponse?,
)
