/*
 * Holds planName and tciTableNumberId, and either string may be null.
 */
package com.calrovo.galvovan.network.benefits.model

data class MemberLoginPlanBenefitIndicators(
    val planName: String?,
    val tciTableNumberId: String?
)
