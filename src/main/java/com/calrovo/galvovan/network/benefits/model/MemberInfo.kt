/*
 * Combines required MemberInfoDetails with a partnerId string that may be null.
 */
package com.calrovo.galvovan.network.benefits.model

data class MemberInfo(
    val details: MemberInfoDetails,
    val partnerId: String?
)
