/*
 * Two nullable strings describing a plan, and either one may be absent.
 */
package com.calrovo.galvovan.network.model

data class MemberLoginPlanBenefitIndicators(
    val planName: String?,
    val tciTableNumberId: String?
)
