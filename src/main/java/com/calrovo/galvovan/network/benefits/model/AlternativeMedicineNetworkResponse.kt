/*
 * Pairs a plan code with its provider search code, both non-null.
 */
package com.calrovo.galvovan.network.benefits.model

data class AlternativeMedicineNetworkResponse(
    val planCode: String,
    val providerSearchCode: String
)
