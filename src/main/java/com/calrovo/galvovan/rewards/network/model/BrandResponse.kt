/*
 * Data model for one gift card brand: its identity, categories, images, denomination options,
 * legal text and shipping methods.
 */
package com.calrovo.galvovan.rewards.network.model

/**
 * These fields carry no serialized-name annotations, so the JSON keys must match the property
 * names exactly as written.
 */
data class BrandResponse(
    val brandId: String,
    val displayName: String,
    val description: String?,
    val categories: List<String>,
    val imgUrl: String?,
    val thumbnailUrl: String?,
    val denominationType: GiftCardDenominationType?,
    val minAndMaxVariableDenominations: List<String>?,
    val denominations: List<String>,
    val legal: String?,
    val termsAndConditions: String?,
    val cardholderAgreementUrl: String?,
    val shippingMethods: List<String>,
    val isPhysical: Boolean,
)
