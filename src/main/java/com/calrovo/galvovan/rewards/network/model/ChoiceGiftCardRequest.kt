/*
 * Request body that Gson writes under the keys orders and giftCardAddressForm; the address form
 * may be null.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class ChoiceGiftCardRequest(
    @SerializedName("orders")
    val orders: List<ChoiceGiftCard>,
    @SerializedName("giftCardAddressForm")
    val giftCardAddressForm: GiftCardAddressForm?
)
