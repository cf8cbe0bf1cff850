/*
 * Wraps one non-null MemberPlan, which puts its benefit indicators one level deeper.
 */
package com.calrovo.galvovan.network.model

data class MemberContainer(
    val member: MemberPlan
)
