package com.calrovo.galvovan.network.model

/**
 * Plan coverage data.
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
