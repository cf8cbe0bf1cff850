/*
 * Describes one gift card brand: its identity, display text, image links, value range,
 * denominations, shipping methods and whether the card is physical.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

import com.calrovo.galvovan.rewards.network.model.GiftCardDenominationType

/**
 * minValue and maxValue are kept as strings, not numbers. denominationType and shippingMethods are
 * private but still count in equality and toString.
 */
data class BrandData(
    val brandId: String,
    val displayName: String,
    val description: String?,
    val categories: List<String>,
    val imgUrl: String?,
    val thumbnailUrl: String?,
    val minValue: String?,
    val maxValue: String?,
    private val denominationType: GiftCardDenominationType?,
    val denominations: List<String>,
    val termsAndConditions: String?,
    val cardholderAgreementUrl: String?,
    private val shippingMethods: List<String>,
    val isPhysical: Boolean,
)
