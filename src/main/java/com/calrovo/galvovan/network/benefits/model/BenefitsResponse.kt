/*
 * Groups a list of benefits with their source and payer strings.
 */
package com.calrovo.galvovan.network.benefits.model

data class BenefitsResponse(
    val benefits: List<Benefit>,
    val source: String,
    val payer: String
)
