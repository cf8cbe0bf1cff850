/*
 * Wraps non-null MemberLoginPlanBenefitIndicators, reached from MemberContainer through its member
 * field.
 */
package com.calrovo.galvovan.network.benefits.model

data class MemberPlan(
    val planBenefitIndicators: MemberLoginPlanBenefitIndicators
)
