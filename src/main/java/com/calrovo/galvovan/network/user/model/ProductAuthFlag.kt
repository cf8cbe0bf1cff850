/*
 * Pairs a non-null name with a non-null authorization boolean.
 */
package com.calrovo.galvovan.network.user.model

data class ProductAuthFlag(
    val name: String,
    val authorization: Boolean,
)
