/*
 * Holds a nullable product URL, and without an annotation Gson uses the property name as its key.
 */
package com.calrovo.galvovan.rewards.network.model

data class ProductDetails(
    val productUrl: String?
)
