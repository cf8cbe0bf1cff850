/*
 * A gift card choice: brand, physical flag, an exact BigDecimal amount and a private, nullable
 * address form.
 */
package com.calrovo.galvovan.choicerewards.interactor.model

import java.math.BigDecimal

data class GiftCardData(
    val brandId: String,
    val isPhysical: Boolean,
    val amount: BigDecimal,
    private val giftCardAddressForm: PhysicalCardAddress?,
)
