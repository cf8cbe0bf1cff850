/*
 * Carries a single membership id string and nothing else.
 */
package com.calrovo.galvovan.network.model

data class StrideActivityJoinResponse(
    val membershipId: String
)
