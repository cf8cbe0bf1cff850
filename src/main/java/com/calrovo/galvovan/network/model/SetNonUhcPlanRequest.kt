/*
 * Carries only an internal plan id for setting a plan.
 */
package com.calrovo.galvovan.network.model

data class SetNonUhcPlanRequest(
    val internalPlanId: String
)
