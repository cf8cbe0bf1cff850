/*
 * Describes one gift card brand that can be chosen as a reward, with its value range,
 * denominations, categories, images, terms and shipping options.
 */
package com.calrovo.galvovan.choicerewards.interactor.model

import java.math.BigDecimal

data class ChoiceGiftCardData(
    val brandId: String,
    val displayName: String,
    val description: String?,
    val categories: List<String>,
    val imgUrl: String?,
    val thumbnailUrl: String?,
    val minValue: BigDecimal?,
    val maxValue: BigDecimal?,
    val denominationType: ChoiceGiftCardDenominationType?,
    val denominations: List<String>,
    val termsAndConditions: String?,
    val cardholderAgreementUrl: String?,
    val shippingMethods: List<String>,
    val isPhysical: Boolean
)
