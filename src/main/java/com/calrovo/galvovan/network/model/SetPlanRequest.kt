/*
 * Bundles a member id, first and last name, a dob string and a PlanResponse.
 */
package com.calrovo.galvovan.network.model

data class SetPlanRequest(
    val memberId: String,
    val firstName: String,
    val lastName: String,
    val dob: String,
    val plan: PlanResponse
)
