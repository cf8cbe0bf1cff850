/*
 * Holds a list of Benefit items together with their source and payer.
 */
package com.calrovo.galvovan.network.model

data class BenefitsResponse(
    val benefits: List<Benefit>,
    val source: String,
    val payer: String
)
