/*
 * Pairs a plan code with a provider search code; neither may be null.
 */
package com.calrovo.galvovan.network.model

data class AlternativeMedicineNetworkResponse(
    val planCode: String,
    val providerSearchCode: String
)
