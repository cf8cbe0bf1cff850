/*
 * Only memberPlanSummary is non-null, so profile, plan detail and program promotion each need a
 * null check before use.
 */
package com.calrovo.galvovan.network.benefits.model

data class MemberInfoDetails(
    val memberPlanSummary: PlanSummaryMobileInit,
    val memberProfile: MemberProfileMobileInit?,
    val memberPlanDetail: MemberPlanDetails?,
    val memberProgramPromotion: MemberProgramPromotion?
)
