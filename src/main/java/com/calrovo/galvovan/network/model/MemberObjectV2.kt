/*
 * Carries a single non-null String, so the value keeps its text form.
 */
package com.calrovo.galvovan.network.model

data class MemberObjectV2(
    val dependentSeqNum: String
)
