/*
 * Wraps a single list of BenefitDetail entries.
 */
package com.calrovo.galvovan.network.benefits.model

data class ArcadeBenefitsResponse(
    val benefits: List<BenefitDetail>
)
