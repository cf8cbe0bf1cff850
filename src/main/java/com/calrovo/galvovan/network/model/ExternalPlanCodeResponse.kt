/*
 * Holds a plan code and a provider search code, read from JSON keys that match the property names.
 */
package com.calrovo.galvovan.network.model

data class ExternalPlanCodeResponse(
    val planCode: String,
    val providerSearchCode: String
)
