/*
 * Bundles orders with an optional address form and channel type.
 */
package com.calrovo.galvovan.rewards.network.model

data class GiftCardOrderRequest(
    val orders: List<GiftCardOrder>,
    val giftCardAddressForm: GiftCardAddressForm?,
    val channelType: String?,
)
