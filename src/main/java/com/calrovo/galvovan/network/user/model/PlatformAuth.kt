/*
 * Groups a name with two ProductAuthFlag lists, products and features.
 */
package com.calrovo.galvovan.network.user.model

data class PlatformAuth(
    val name: String,
    val products: List<ProductAuthFlag>,
    val features: List<ProductAuthFlag>,
)
