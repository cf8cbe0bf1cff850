/*
 * Pairs a success flag and message with a brand list that may be null.
 */
package com.calrovo.galvovan.network.model

data class GiftCardBrandsResponse(
    val success: Boolean,
    val message: String,
    val brands: List<BrandResponse>?
)
