/*
 * Holds one product's display fields: names, details text, categories, images, pricing and
 * discount values, with product details, legal text, code instructions and fulfillment URL
 * optional.
 */
package com.calrovo.galvovan.network.model

import com.calrovo.galvovan.rewards.network.model.Category

data class DisplayData(
    val productName: String,
    val productNameForSorting: String,
    val details: String,
    val categories: List<Category>,
    val images: List<Image>,
    val productDetails: ProductDetails?,
    val legal: LegalDetails?,
    val discountType: String,
    val discountValue: Double,
    val msrp: Int,
    val currencyCode: String,
    val codeUsageInstructions: String?,
    val fulfillmentUrl: String?
)
