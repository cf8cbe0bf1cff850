package com.calrovo.galvovan.rallyrewards.interactor.model

/**
 * Only rewards is non-null; every other section may be absent.
 */
data class POData(
    val rewards: List<POActivityData>,
    val template: POTemplateData?,
    val awardEarning: POAwardEarningDetailsData?,
    val planInfo: PlanYearInfoData?,
    val upcomingRewards: List<POUpcomingActivityData>?,
    val featuredRewards: List<POFeaturedRewardsData>?
)
