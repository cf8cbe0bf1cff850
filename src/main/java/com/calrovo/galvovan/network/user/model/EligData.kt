/*
 * Groups plan, demographic and contact details, and only the coverage details may be null.
 */
package com.calrovo.galvovan.network.user.model

data class EligData(
    val planDetails: PlanDetails,
    val demographics: Demographics,
    val coverageDetails: CoverageDetails?,
    val contactDetail: ContactDetail
)
