/*
 * Bundles a list of plans with user info in one response.
 */
package com.calrovo.galvovan.network.model

data class PlanListResponse(
    val plans: List<PlanResponse>,
    val userInfo: UserInfoResponse,
)
