/*
 * Pairs a flag name with an authorization boolean, and data class equality compares both fields.
 */
package com.calrovo.galvovan.network.model

data class ProductFlag(
    val name: String,
    val authorization: Boolean
)
