/*
 * Bundles reward activities with optional template, earning, plan-year, upcoming and featured
 * data.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

/**
 * Only rewards is non-null; every other part may be absent.
 */
data class POData(
    val rewards: List<POActivityData>,
    val template: POTemplateData?,
    val awardEarning: POAwardEarningDetailsData?,
    val planInfo: PlanYearInfoData?,
    val upcomingRewards: List<POUpcomingActivityData>?,
    val featuredRewards: List<POFeaturedRewardsData>?
)

val HOME_FITNESS_MINI_SURVEY_ID_LIST = listOf("homeFitnessCheckIn", "RENEW.PROVIDERCHECKINSURVEY")
