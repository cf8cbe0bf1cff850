/*
 * Sorts reward activities into display sections. getFeaturedSection collects eligible featured
 * activities by walking each activity's subActivities tree, then tops the section up with
 * recommended ones until maxActivitiesPerSection is reached. getEarnMoreSections adds upcoming
 * activities, orders everything by recommendation weight and optionally priority, drops expired
 * ones, and groups them by custom category, falling back to state sections when no category
 * matches. getCustomSubSections splits one category's activities by state, orders the sections and
 * folds pending-gatekeeper activities into the locked section. Every state check comes from the
 * imported activity extensions.
 */
package com.calrovo.galvovan.rallyrewards.interactor

import com.calrovo.galvovan.common.ext.addValue
import com.calrovo.galvovan.rallyrewards.interactor.ext.belongsToCategory
import com.calrovo.galvovan.rallyrewards.interactor.ext.customSubHeaderSortOrder
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityBonusAndIncomplete
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityComplete
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityExpired
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityGatekeeper
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityLockedByGatekeeper
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityPendingGatekeeper
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityUpcoming
import com.calrovo.galvovan.rallyrewards.interactor.ext.isFeatured
import com.calrovo.galvovan.rallyrewards.interactor.ext.isRecommended
import com.calrovo.galvovan.rallyrewards.interactor.ext.shouldDiscardActivity
import com.calrovo.galvovan.rallyrewards.interactor.ext.sortSections
import com.calrovo.galvovan.rallyrewards.interactor.model.CustomCategory
import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityData
import com.calrovo.galvovan.rallyrewards.interactor.model.POAwardEarningDetailsData
import com.calrovo.galvovan.rallyrewards.interactor.model.POFeaturedRewardsConfigData
import com.calrovo.galvovan.rallyrewards.interactor.model.POFeaturedRewardsData
import com.calrovo.galvovan.rallyrewards.interactor.model.POSectionHeader
import com.calrovo.galvovan.rallyrewards.interactor.model.POTemplateData
import com.calrovo.galvovan.rallyrewards.interactor.model.POUpcomingActivityData
import kotlin.comparisons.compareByDescending
import kotlin.comparisons.thenByDescending

class POActivitySectionerUtilImpl : POActivitySectionerUtil {
    override fun getFeaturedSection(
        rewardsList: List<POActivityData>,
        orderByPriority: Boolean,
        featuredRewards: List<POFeaturedRewardsData>?,
        featuredRewardsConfig: POFeaturedRewardsConfigData?,
        awardEarning: POAwardEarningDetailsData?,
        maxActivitiesPerSection: Int
    ): Map<POSectionHeader, List<POActivityData>> {
        // This map stays empty, with no Featured key, when no activity is featured or recommended;
        // otherwise the Featured header is its only key.
        val sectionMap = mutableMapOf<POSectionHeader, List<POActivityData>>()

        // Completed activities count as featured only when the config asks for it; a null config
        // counts as false.
        val allFeaturedActivities = rewardsList.getAllFeaturedActivities(
            featuredRewards = featuredRewards,
            displayFeaturedIfActivityComplete = featuredRewardsConfig?.displayFeaturedIfActivityComplete
                ?: false,
            awardEarning = awardEarning
        )

        // Add all featured activities
        allFeaturedActivities.forEach {
            // A new Featured header is built for every lookup, so adding and the fullness checks
            // rely on headers built from the same config being equal.
            sectionMap.addValue(POSectionHeader.Featured(featuredRewardsConfig), it, maxActivitiesPerSection)

            // Returning here skips the recommended pass entirely once featured activities alone
            // fill the section.
            if (sectionMap.isSectionFull(POSectionHeader.Featured(featuredRewardsConfig), maxActivitiesPerSection)) {
                return sectionMap
            }
        }

        // Recommended activities must be currently actionable and not already chosen as featured;
        // the featured list may hold sub-activities rather than top-level ones.
        val recommendedActivities = rewardsList.filter {
            it.isRecommended() &&
                !it.isActivityExpired() &&
                !it.shouldDiscardActivity(awardEarning) &&
                !it.isActivityComplete() &&
                !it.isActivityUpcoming() &&
                !it.isActivityPendingGatekeeper() &&
                !allFeaturedActivities.contains(it)
        }

        // Add sorted recommended activities
        recommendedActivities.sortByRecommendationWeightAndPriority(orderByPriority).forEach {
            // The check runs before adding. With a cap of 3, two featured activities and
            // recommended A, B, C: A brings the section to 3, then B triggers the return, and C is
            // never looked at.
            if (sectionMap.isSectionFull(POSectionHeader.Featured(featuredRewardsConfig), maxActivitiesPerSection)) {
                return sectionMap
            }

            sectionMap.addValue(POSectionHeader.Featured(featuredRewardsConfig), it, maxActivitiesPerSection)
        }

        return sectionMap
    }

    override fun getEarnMoreSections(
        rewardsList: List<POActivityData>,
        upcomingRewards: List<POUpcomingActivityData>?,
        template: POTemplateData?,
        customCategories: List<CustomCategory>?,
        awardEarning: POAwardEarningDetailsData?
    ): EarnMoreSections {
        // Activities from every upcoming group are appended after the regular ones; a null
        // upcoming list adds nothing.
        val allRewards = rewardsList + (upcomingRewards?.flatMap { it.activities } ?: listOf())
        val orderByPriority = template?.orderByPriority ?: false
        // Because the sort is stable, sorting before filtering gives the same result as filtering
        // first. Both helpers below receive this list already ordered and without expired
        // activities.
        val nonExpiredRewards: List<POActivityData> = allRewards
            .sortByRecommendationWeightAndPriority(orderByPriority)
            .filter { !it.isActivityExpired() }

        // Custom sections are tried only for a non-empty category list. The default state sections
        // are used instead whenever no activity matched any category.
        return if (customCategories != null && customCategories.isNotEmpty()) {
            nonExpiredRewards.getCustomSections(
                customCategories = customCategories,
                orderByPriority = template?.orderByPriority ?: false
            ).takeIf { !it.sections.isNullOrEmpty() } ?: nonExpiredRewards.getDefaultSections(template, awardEarning)
        } else {
            nonExpiredRewards.getDefaultSections(template, awardEarning)
        }
    }

    override fun getCustomSubSections(
        customActivities: List<POActivityData>,
        poTemplate: POTemplateData?,
        awardEarning: POAwardEarningDetailsData?
    ): Map<POSectionHeader.Standard, List<POActivityData>> {
        // Each activity lands in at most one state section, picked by the first matching branch,
        // so the branch order decides precedence.
        val standardSectionMap = mutableMapOf<POSectionHeader.Standard, List<POActivityData>>()
        customActivities
            .filter { !it.isActivityExpired() }
            .sortByRecommendationWeightAndPriority(poTemplate?.orderByPriority ?: false)
            .forEach {
                when {
                    // Discarded activities are still shown when complete and not locked, because
                    // the discard check comes after the Upcoming and Completed branches. A
                    // discarded upcoming activity falls through to Completed or is dropped.
                    it.isUpcoming && !it.shouldDiscardActivity(awardEarning) ->
                        standardSectionMap.addValue(POSectionHeader.Standard.Upcoming(poTemplate), it)
                    it.isActivityComplete() && !it.isActivityLockedByGatekeeper() ->
                        standardSectionMap.addValue(POSectionHeader.Standard.Completed(poTemplate), it)
                    it.shouldDiscardActivity(awardEarning) -> return@forEach
                    it.isActivityGatekeeper() ->
                        standardSectionMap.addValue(POSectionHeader.Standard.Gatekeeper(poTemplate), it)
                    it.isActivityPendingGatekeeper() ->
                        standardSectionMap.addValue(POSectionHeader.Standard.PendingGatekeeper(poTemplate), it)
                    it.isActivityLockedByGatekeeper() ->
                        standardSectionMap.addValue(POSectionHeader.Standard.LockedByGatekeeper(poTemplate), it)
                    else -> standardSectionMap.addValue(POSectionHeader.Standard.Available(poTemplate), it)
                }
            }

        // sort sections, and move PendingGatekeeper to LockedByGatekeeper
        val sortedCustomSubHeaderSections = standardSectionMap.sortSections { it.customSubHeaderSortOrder() }
        // mutableMapOf keeps insertion order, so the merged map follows the sorted section order.
        val mergedSections = mutableMapOf<POSectionHeader.Standard, List<POActivityData>>()
        for ((header, activities) in sortedCustomSubHeaderSections) {
            // Pending-gatekeeper activities are appended after the LockedByGatekeeper list already
            // in the merged map, or start that list if there is none. A new key takes the pending
            // section's place in the order; an existing key keeps its place.
            if (header is POSectionHeader.Standard.PendingGatekeeper) {
                // merging pendingGatekeeperActivities into the lockedByGatekeeperActivities gathered so far
                val existingLocked = mergedSections[POSectionHeader.Standard.LockedByGatekeeper(poTemplate)]
                    ?: emptyList()
                mergedSections[POSectionHeader.Standard.LockedByGatekeeper(poTemplate)] = existingLocked + activities
                continue
            }
            mergedSections[header] = activities
        }
        return mergedSections
    }

    private fun List<POActivityData>.getDefaultSections(
        poTemplate: POTemplateData?,
        awardEarning: POAwardEarningDetailsData?
    ): EarnMoreSections.Standard {
        // Unlike the custom sub-sections, an activity can appear in two sections here: an upcoming
        // or recommended gatekeeper is also added to Gatekeeper.
        val standardSectionMap = mutableMapOf<POSectionHeader, List<POActivityData>>()
        this.forEach {
            when {
                it.isUpcoming && !it.shouldDiscardActivity(awardEarning) -> {
                    standardSectionMap.addValue(POSectionHeader.Standard.Upcoming(poTemplate), it)
                    if (it.isActivityGatekeeper()) {
                        standardSectionMap.addValue(POSectionHeader.Standard.Gatekeeper(poTemplate), it)
                    }
                }
                it.isActivityComplete() && !it.isActivityLockedByGatekeeper() -> {
                    standardSectionMap.addValue(POSectionHeader.Standard.Completed(poTemplate), it)
                }
                // Recommended is checked after Completed, so a completed recommended activity goes
                // only to Completed. Pending gatekeepers and discarded activities fall through to
                // the later branches.
                it.isRecommended() && !it.isActivityPendingGatekeeper() && !it.shouldDiscardActivity(awardEarning) -> {
                    standardSectionMap.addValue(POSectionHeader.Recommended(poTemplate), it)
                    if (it.isActivityGatekeeper()) {
                        standardSectionMap.addValue(POSectionHeader.Standard.Gatekeeper(poTemplate), it)
                    }
                }
                // Incomplete bonus activities are kept even when shouldDiscardActivity holds,
                // because the discard check comes after this branch.
                it.isActivityBonusAndIncomplete() ->
                    standardSectionMap.addValue(POSectionHeader.Standard.Bonus(poTemplate), it)
                it.shouldDiscardActivity(awardEarning) -> return@forEach
                it.isActivityGatekeeper() ->
                    standardSectionMap.addValue(POSectionHeader.Standard.Gatekeeper(poTemplate), it)
                it.isActivityPendingGatekeeper() ->
                    standardSectionMap.addValue(POSectionHeader.Standard.PendingGatekeeper(poTemplate), it)
                it.isActivityLockedByGatekeeper() ->
                    standardSectionMap.addValue(POSectionHeader.Standard.LockedByGatekeeper(poTemplate), it)
                else -> standardSectionMap.addValue(POSectionHeader.Standard.Available(poTemplate), it)
            }
        }

        return EarnMoreSections.Standard(standardSectionMap)
    }

    private fun List<POActivityData>.getCustomSections(
        customCategories: List<CustomCategory>,
        orderByPriority: Boolean
    ): EarnMoreSections.Custom {
        // An activity matching several categories is added to each of them. A category with no
        // matches gets no key, so a list where nothing matches yields an empty map and triggers
        // the default fallback.
        val customSectionMap = mutableMapOf<POSectionHeader.Custom, List<POActivityData>>()
        customCategories.forEach { category ->
            this
                .filter { it.belongsToCategory(category.category) && !it.isActivityExpired() }
                .forEach {
                    customSectionMap.addValue(
                        POSectionHeader.Custom(
                            customTitle = category.category,
                            customDescription = category.description
                        ),
                        it
                    )
                }
        }

        // Each section is re-sorted with the same comparator; the stable sort keeps input order
        // for ties.
        return EarnMoreSections.Custom(
            customSectionMap.sortValuesByRecommendationWeightAndPriority(orderByPriority)
        )
    }

    /**
     * A section with no entry counts as size 0; with a cap of 3, a section holding 3 activities is
     * full.
     */
    private fun Map<POSectionHeader, List<POActivityData>>.isSectionFull(
        section: POSectionHeader,
        maxActivitiesPerSection: Int
    ) = (this[section]?.size ?: 0) >= maxActivitiesPerSection

    private fun <POHeader : POSectionHeader> Map<POHeader, List<POActivityData>>.sortValuesByRecommendationWeightAndPriority(
        orderByPriority: Boolean
    ): Map<POHeader, List<POActivityData>> = mapValues { (_, list) ->
        list.sortByRecommendationWeightAndPriority(orderByPriority)
    }

    /**
     * Sorts by descending recommendation weight, breaking ties by descending priority only when
     * orderByPriority is true; a null priority counts as 0. With weights 5, 5, 2 and priorities
     * null and 3 on the two 5s, the priority-3 activity comes first when ordering by priority;
     * otherwise input order is kept, since sortedWith is stable.
     */
    private fun List<POActivityData>.sortByRecommendationWeightAndPriority(orderByPriority: Boolean) =
        sortedWith(
            compareByDescending<POActivityData> { it.activityInfo.additionalInfo.recommendationWeight }
                .thenByDescending { if (orderByPriority) it.activityInfo.priority ?: 0 else 0 }
        )

    /**
     * Returns a list of all featured activities.
     * An activity is considered featured if it matches the given featured rewards.
     * Note that if an activity is the child of another activity, the two activities
     * are considered parts of the same campaign.
     * In this case only the Activity considered to be the Main Activity is returned,
     * since that will give us access to all sub-activities anyway.
     *
     * @return List of [POActivityData] for all activities deemed Featured.
     */
    private fun List<POActivityData>.getAllFeaturedActivities(
        featuredRewards: List<POFeaturedRewardsData>?,
        displayFeaturedIfActivityComplete: Boolean,
        awardEarning: POAwardEarningDetailsData?,
        accruedFeaturedActivities: MutableList<POActivityData> = mutableListOf()
    ): MutableList<POActivityData> {
        // The same accumulator list is passed down through every recursive call and finally
        // returned, so all levels of the tree add to one shared list.
        this.forEach { activity ->
            activity.getTopLevelFeaturedActivities(
                featuredRewards = featuredRewards,
                displayFeaturedIfActivityComplete = displayFeaturedIfActivityComplete,
                awardEarning = awardEarning,
                accruedFeaturedActivities = accruedFeaturedActivities
            )
        }

        return accruedFeaturedActivities
    }

    private fun POActivityData.getTopLevelFeaturedActivities(
        featuredRewards: List<POFeaturedRewardsData>?,
        displayFeaturedIfActivityComplete: Boolean,
        awardEarning: POAwardEarningDetailsData?,
        accruedFeaturedActivities: MutableList<POActivityData>
    ): MutableList<POActivityData> {
        // If the current activity can't be featured, search its subactivities instead
        if (!isFeatured(featuredRewards) ||
            isActivityExpired() ||
            shouldDiscardActivity(awardEarning) ||
            isActivityUpcoming() ||
            isActivityPendingGatekeeper() ||
            (isActivityComplete() && !displayFeaturedIfActivityComplete)
        ) {
            // An activity that can't be featured itself is skipped, but its sub-activities are
            // still searched with the same rules.
            return subActivities.getAllFeaturedActivities(
                featuredRewards = featuredRewards,
                displayFeaturedIfActivityComplete = displayFeaturedIfActivityComplete,
                awardEarning = awardEarning,
                accruedFeaturedActivities = accruedFeaturedActivities
            )
        }

        // Activities are matched by id, so the same id reached through different parents counts as
        // one featured entry.
        val matchingAccruedActivity = accruedFeaturedActivities.firstOrNull { it.id == this.id }

        // If there are no matching accrued activities with the same id, then add the
        // current activity into the list of featured activities
        if (matchingAccruedActivity == null) {
            // Returning here without visiting subActivities means this featured activity's
            // children are not added on this path.
            accruedFeaturedActivities.add(this)
            return accruedFeaturedActivities
        } else if (this.endDate.isAfter(matchingAccruedActivity.endDate)) {
            // The later-ending activity replaces the accrued one with the same id
            accruedFeaturedActivities.remove(matchingAccruedActivity)
            // Removing and then adding moves the replacement to the end of the list, which changes
            // its place in the featured section. The replaced activity's sub-activities are then
            // searched instead of this one's. For example, if id 7 is accrued ending on day 10, a
            // new id 7 ending on day 12 replaces it.
            accruedFeaturedActivities.add(this)
            return matchingAccruedActivity.subActivities.getAllFeaturedActivities(
                featuredRewards = featuredRewards,
                displayFeaturedIfActivityComplete = displayFeaturedIfActivityComplete,
                awardEarning = awardEarning,
                accruedFeaturedActivities = accruedFeaturedActivities
            )
        }

        // With an equal or earlier end date, the accrued activity stays, and this duplicate's
        // sub-activities are searched instead.
        return subActivities.getAllFeaturedActivities(
            featuredRewards = featuredRewards,
            displayFeaturedIfActivityComplete = displayFeaturedIfActivityComplete,
            awardEarning = awardEarning,
            accruedFeaturedActivities = accruedFeaturedActivities
        )
    }
}
