/*
 * Pairs a PlanTypeArcade coverage type with a plan name; both are required.
 */
package com.calrovo.galvovan.network.benefits.model

import com.calrovo.galvovan.common.model.PlanTypeArcade

data class BenefitDetail(
    val coverageType: PlanTypeArcade,
    val planName: String
)
