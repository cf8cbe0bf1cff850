/*
 * Wraps a nullable list of BrandData, so a null list and an empty list stay distinct.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class GiftCardBrandsData(
    val brands: List<BrandData>?
)
