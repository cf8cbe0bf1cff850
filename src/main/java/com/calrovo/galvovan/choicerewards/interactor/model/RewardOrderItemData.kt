/*
 * Immutable order line holding a BigDecimal amount and a RewardTypeName; giftCards and
 * giftCardAddressForm are null when omitted.
 */
package com.calrovo.galvovan.choicerewards.interactor.model

import java.math.BigDecimal

data class RewardOrderItemData(
    val amount: BigDecimal,
    val fulfillmentType: RewardTypeName,
    val giftCards: List<GiftCardData>? = null,
    val giftCardAddressForm: PhysicalCardAddress? = null,
)
