/*
 * Wraps exactly one non-null MemberPlan, so the member field is always set.
 */
package com.calrovo.galvovan.network.benefits.model

data class MemberContainer(
    val member: MemberPlan
)
