/*
 * Wraps one product URL that may be null when no URL is given.
 */
package com.calrovo.galvovan.network.model

data class ProductDetails(
    val productUrl: String?,
)
