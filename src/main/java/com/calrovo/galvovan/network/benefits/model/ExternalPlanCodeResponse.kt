/*
 * Pairs a plan code with a provider search code, and neither may be null.
 */
package com.calrovo.galvovan.network.benefits.model

data class ExternalPlanCodeResponse(
    val planCode: String,
    val providerSearchCode: String
)
