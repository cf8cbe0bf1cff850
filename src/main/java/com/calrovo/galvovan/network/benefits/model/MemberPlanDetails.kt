/*
 * Holds a nullable planName, and uhpdEligible is a nullable Boolean with three states: true, false
 * or null.
 */
package com.calrovo.galvovan.network.benefits.model

data class MemberPlanDetails(
    val planName: String?,
    val uhpdEligible: Boolean?
)
