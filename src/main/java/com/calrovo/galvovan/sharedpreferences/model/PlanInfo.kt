package com.calrovo.galvovan.sharedpreferences.model

/**
 * a data class that represents information relevant to the user's plan.
 */
data class PlanInfo(
    val userHasPlanSummary : Boolean? = false,
    val userHasPlanDetails : Boolean? = false,
    val userHasProfile : Boolean? = false,
    val accountPolicyNumber: String? = null,
    val planVariation: String? = null,
    val firstName: String? = null
)
