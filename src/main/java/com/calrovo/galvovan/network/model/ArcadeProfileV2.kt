/*
 * Pairs a rallyId with a current member and its dependents.
 */
package com.calrovo.galvovan.network.model

data class ArcadeProfileV2(
    val rallyId: String,
    val currentUser: MemberObjectV2,
    val dependents: List<MemberObjectV2>
)
