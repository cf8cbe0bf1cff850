/*
 * Describes one brand, with its texts, image links, categories, denominations and shipping
 * options.
 */
package com.calrovo.galvovan.network.model

/**
 * Denominations come as strings, not numbers. minAndMaxVariableDenominations may be null, and so
 * may each element, so check both before reading a minimum or maximum from it.
 */
data class BrandResponse(val brandId: String,
                         val displayName: String,
                         val description: String?,
                         val categories: List<String>,
                         val imgUrl: String?,
                         val thumbnailUrl: String?,
                         val minAndMaxVariableDenominations: List<String?>?,
                         val denominations: List<String>,
                         val legal: String?,
                         val termsAndConditions: String?,
                         val cardholderAgreementUrl: String?,
                         val shippingMethods: List<String>,
                         val isPhysical: Boolean)
