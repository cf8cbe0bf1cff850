/*
 * Names a platform and lists the product flags under it.
 */
package com.calrovo.galvovan.network.model

data class PlatformAuth (
    val name: String,
    val products: List<ProductFlag>
)
