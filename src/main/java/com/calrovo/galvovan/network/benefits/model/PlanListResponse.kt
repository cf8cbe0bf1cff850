/*
 * Pairs a list of plan responses with the user info sent alongside them.
 */
package com.calrovo.galvovan.network.benefits.model

data class PlanListResponse(
    val plans: List<PlanResponse>,
    val userInfo: UserInfoResponse
)
