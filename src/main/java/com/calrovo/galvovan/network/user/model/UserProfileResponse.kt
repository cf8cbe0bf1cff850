/*
 * Carries a returned user profile; the first four fields are non-null and the last four are
 * nullable.
 */
package com.calrovo.galvovan.network.user.model

data class UserProfileResponse(
    val affiliation: String,
    val client: String,
    val partner: String,
    val profileName: String,
    val avatar: String?,
    val medicalPlanCarrier: String?,
    val coins: Int?,
    val messageCount: Int?
)
