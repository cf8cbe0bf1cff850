/*
 * Models a plan coverage payload in which every field is nullable, so any part of it may be
 * absent.
 */
package com.calrovo.galvovan.network.benefits.model

/**
 * A single coverageType sits beside the separate coverageTypeCode string and a list of
 * additionalCoverageTypes.
 */
data class PlanCoverageResponse(
    val planKey: String?,
    val coverageType: CoverageType?,
    val coverageTypeCode: String?,
    val additionalCoverageTypes: List<CoverageType>?,
    val policyNumber: String?,
    val memberId: MemberIdResponse?,
    val coverageId: CoverageIdResponse?,
    val planPeriod: PlanPeriodResponse?,
    val pvrc: PlanVariationReportingCodeResponse?,
    val additionalCoverageInfo: AdditionalCoverageInfoResponse?,
    val planFeatures: ArcadePlanFeaturesResponse?
)
