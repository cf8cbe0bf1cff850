/*
 * Pairs the required award earning with a required program overview template.
 */
package com.calrovo.galvovan.network.rewards.model

data class EmployerRewardsResponse(
    val awardEarning: AwardEarning,
    val programOverviewTemplate: ProgramOverviewTemplate,
)
