/*
 * Pairs a coverageId with an id, and either string may be null.
 */
package com.calrovo.galvovan.network.benefits.model

data class MemberIdResponse(
    val coverageId: String?,
    val id: String?
)
