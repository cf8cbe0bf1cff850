/*
 * Carries a success flag, message, and a nullable brand list.
 */
package com.calrovo.galvovan.rewards.network.model

data class GiftCardBrandsResponse(
    val success: Boolean,
    val message: String,
    val brands: List<BrandResponse>?,
)
