/*
 * Describes one gift card brand: display texts, images, categories, denomination options, legal
 * texts and shipping methods.
 */
package com.calrovo.galvovan.rewards.network.model

import java.math.BigDecimal

/**
 * The fixed denominations list and the variable minimum and maximum are all nullable, while
 * categories and shippingMethods are non-null lists.
 */
data class ChoiceGiftCardBrandsResponse(
    val brandId: String,
    val displayName: String,
    val description: String?,
    val categories: List<String>,
    val imgUrl: String?,
    val thumbnailUrl: String?,
    val denominationType: String?,
    val minVariableDenomination: BigDecimal?,
    val maxVariableDenomination: BigDecimal?,
    val denominations: List<BigDecimal>?,
    val legal: String?,
    val termsAndConditions: String?,
    val cardholderAgreementUrl: String?,
    val shippingMethods: List<String>,
    val isPhysical: Boolean,
)
