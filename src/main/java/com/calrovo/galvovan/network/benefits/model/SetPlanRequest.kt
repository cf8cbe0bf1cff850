/*
 * Identifies a member by id, name and birth date string, and carries the plan to set.
 */
package com.calrovo.galvovan.network.benefits.model

data class SetPlanRequest(
    val memberId: String,
    val firstName: String,
    val lastName: String,
    val dob: String,
    val plan: PlanResponse,
)
