/*
 * Declares how a flat list of reward activities is split into titled sections: one capped featured
 * section, earn-more sections grouped by custom categories or by activity state, and state
 * sub-sections for one custom category's activities. Each method returns its sections as maps
 * keyed by section header, with activity lists as values.
 */
package com.calrovo.galvovan.rallyrewards.interactor

import com.calrovo.galvovan.rallyrewards.interactor.model.CustomCategory
import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityData
import com.calrovo.galvovan.rallyrewards.interactor.model.POAwardEarningDetailsData
import com.calrovo.galvovan.rallyrewards.interactor.model.POFeaturedRewardsConfigData
import com.calrovo.galvovan.rallyrewards.interactor.model.POFeaturedRewardsData
import com.calrovo.galvovan.rallyrewards.interactor.model.POSectionHeader
import com.calrovo.galvovan.rallyrewards.interactor.model.POTemplateData
import com.calrovo.galvovan.rallyrewards.interactor.model.POUpcomingActivityData

interface POActivitySectionerUtil {
    fun getFeaturedSection(
        rewardsList: List<POActivityData>,
        orderByPriority: Boolean,
        featuredRewards: List<POFeaturedRewardsData>?,
        featuredRewardsConfig: POFeaturedRewardsConfigData?,
        awardEarning: POAwardEarningDetailsData?,
        maxActivitiesPerSection: Int
    ): @JvmSuppressWildcards Map<POSectionHeader, List<POActivityData>>

    fun getEarnMoreSections(
        rewardsList: List<POActivityData>,
        upcomingRewards: List<POUpcomingActivityData>?,
        template: POTemplateData?,
        customCategories: List<CustomCategory>?,
        awardEarning: POAwardEarningDetailsData?
    ): @JvmSuppressWildcards EarnMoreSections

    fun getCustomSubSections(
        customActivities: List<POActivityData>,
        poTemplate: POTemplateData?,
        awardEarning: POAwardEarningDetailsData?
    ): @JvmSuppressWildcards Map<POSectionHeader.Standard, List<POActivityData>>
}
