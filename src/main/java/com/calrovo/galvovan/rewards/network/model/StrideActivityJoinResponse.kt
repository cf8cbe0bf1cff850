/*
 * Wraps the single membership id string of a join response.
 */
package com.calrovo.galvovan.rewards.network.model

data class StrideActivityJoinResponse(
    val membershipId: String
)
