/*
 * Holds one plan coverage in which every field is required, including its type, policy number,
 * member, features and period.
 */
package com.calrovo.galvovan.network.benefits.model

import com.calrovo.galvovan.common.model.PlanTypeArcade

data class PlanCoverage(
    val coverageType: PlanTypeArcade,
    val policyNumber: String,
    val memberId: MemberId,
    val planFeatures: PlanFeatures,
    val planPeriod: PlanPeriod
)
