/*
 * Pairs two nullable string identifiers, and either one may be missing on its own.
 */
package com.calrovo.galvovan.network.model

data class MemberIdResponse(
    val coverageId: String?,
    val id: String?
)
