/*
 * Pairs award earnings with a program overview template; without @SerializedName, the JSON keys
 * must match the property names.
 */
package com.calrovo.galvovan.network.model

data class EmployerRewardsResponse(
    val awardEarning: AwardEarning,
    val programOverviewTemplate: ProgramOverviewTemplate
)
