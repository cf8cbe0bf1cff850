/*
 * Holds one plan's coverage details and identifiers for a member.
 */
package com.calrovo.galvovan.network.model

import com.calrovo.galvovan.common.model.PlanType

data class Detail(
    val active: Boolean,
    val coverageStartDate: String,
    val coverageType: PlanType,
    val planName: String,
    val planKey: String,
    val policyNumber: String,
    val memberIdentifier: String
)
