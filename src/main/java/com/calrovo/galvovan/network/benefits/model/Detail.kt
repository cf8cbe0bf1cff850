/*
 * Holds one benefit plan's coverage details as immutable values, and every field is non-null,
 * including the plan type.
 */
package com.calrovo.galvovan.network.benefits.model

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
