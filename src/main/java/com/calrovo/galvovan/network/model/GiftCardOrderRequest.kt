/*
 * Groups order lines with an address form and channel type, both nullable.
 */
package com.calrovo.galvovan.network.model

data class GiftCardOrderRequest(
    val orders: List<GiftCardOrder>,
    val giftCardAddressForm: GiftCardAddressForm?,
    val channelType: String?
)
