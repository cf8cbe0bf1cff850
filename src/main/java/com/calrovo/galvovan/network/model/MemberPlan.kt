/*
 * Wraps non-null plan indicators, and MemberContainer in turn wraps this object.
 */
package com.calrovo.galvovan.network.model

data class MemberPlan(
    val planBenefitIndicators: MemberLoginPlanBenefitIndicators
)
