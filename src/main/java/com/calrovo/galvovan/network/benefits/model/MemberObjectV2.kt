/*
 * Holds one dependentSeqNum as a non-null String, so it is always set.
 */
package com.calrovo.galvovan.network.benefits.model

data class MemberObjectV2(
    val dependentSeqNum: String
)
