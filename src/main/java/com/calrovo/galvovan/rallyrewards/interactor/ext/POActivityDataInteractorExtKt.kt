/*
 * Extension predicates and lookups over POActivityData that classify an activity by date,
 * completion, bonus, gatekeeper, category and featured state, and read its repeat counts and
 * reward-amount progress. Several checks build on others: isActivityExpired and
 * isActivityBonusAndIncomplete reuse isActivityComplete or isFullRewardAmountEarned, and
 * isActivityLockedByGatekeeper folds in the pending check. getParentActivityData walks the nested
 * subActivities tree through a private recursive helper that carries the latest parent down each
 * level. Date checks read LocalDateTime.now() on every call, so their results can change between
 * calls.
 */
package com.calrovo.galvovan.rallyrewards.interactor.ext

import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityData
import com.calrovo.galvovan.rallyrewards.interactor.model.POAwardEarningDetailsData
import com.calrovo.galvovan.rallyrewards.interactor.model.POFeaturedRewardsData
import com.calrovo.galvovan.rallyrewards.interactor.model.PORepeatableActivityInfoData
import com.calrovo.galvovan.rallyrewards.interactor.model.POStatusData

import java.math.BigDecimal
import java.time.LocalDateTime

/**
 * An activity whose end date has passed counts as expired only while its status is not COMPLETE.
 */
fun POActivityData.isActivityExpired(): Boolean = endDate.isBefore(LocalDateTime.now()) && !isActivityComplete()

fun POActivityData.isActivityComplete(): Boolean =
    status == POStatusData.COMPLETE
/**
 * Gives null rather than false when either count is missing; for example, completedCount 3 with
 * repeatCount 3 gives true.
 */
fun PORepeatableActivityInfoData.areRepetitionsComplete(): Boolean? =
    if (completedCount != null && repeatCount != null) (completedCount!! >= repeatCount!!) else null
fun POActivityData.isActivityUpcoming(): Boolean = startDate.isAfter(LocalDateTime.now())

fun POActivityData.isActivityBonusAndIncomplete(): Boolean {
    // For "ReimbursementProof" attestations, completion means the earned reward amount has reached
    // the repeat-until amount rather than a COMPLETE status; a missing attestation takes the
    // status branch.
    return if (activityInfo.attestation?.attestType == "ReimbursementProof") {
        activityInfo.isBonus && !isFullRewardAmountEarned()
    } else {
        activityInfo.isBonus && !isActivityComplete()
    }
}

/**
 * True only when all three hold: the award details are null or awardEarning has reached
 * maxAllowed, the activity is not a coin-yield reward lacking repeat info, and it is not a bonus.
 * For example, awardEarning 5, maxAllowed 5, no coinYieldReward and no bonus gives true.
 */
fun POActivityData.shouldDiscardActivity(poAwardEarning: POAwardEarningDetailsData?): Boolean =
    (poAwardEarning != null && poAwardEarning.awardEarning < poAwardEarning.maxAllowed).not()
        && (coinYieldReward != null && repeatInfo == null).not()
        && activityInfo.isBonus.not()

fun POActivityData.isActivityGatekeeper(): Boolean = gatekeeper?.isGatekeeper == true

fun POActivityData.isActivityPendingGatekeeper(): Boolean = gatekeeper?.isRewardPending == true

/**
 * A pending gatekeeper reward also counts as locked, even when isLocked is false or null.
 */
fun POActivityData.isActivityLockedByGatekeeper(): Boolean =
    gatekeeper?.isLocked == true || isActivityPendingGatekeeper()

fun POActivityData.belongsToCategory(categoryName: String): Boolean {
    val categories = activityInfo.additionalInfo.categories
    // Null categories are treated as not belonging to any category.
    return categories?.contains(categoryName) ?: false
}

fun POActivityData.isRecommended(): Boolean = activityInfo.additionalInfo.recommendationWeight != null

fun POActivityData.isFeatured(featuredRewards: List<POFeaturedRewardsData>?): Boolean {
    return featuredRewards?.any { it.activityId == id } ?: false
}

/**
 * With the default maxDepth of 1, only top-level activities and their direct subActivities are
 * checked. A match at the top level yields null, because it has no parent.
 */
fun Collection<POActivityData>.getParentActivityData(
    childConfigId: String?,
    childActivityId: String? = null,
    childStartDate: LocalDateTime? = null,
    maxDepth: Int = 1,
): POActivityData? = searchParentActivityData(
    this,
    maxDepth,
    childConfigId,
    childActivityId,
    childStartDate,
    null,
)

// Depth-first search that returns the parent of the first activity matching the child criteria.
private fun searchParentActivityData(
    activities: Collection<POActivityData>,
    maxDepth: Int,
    childConfigId: String?,
    childActivityId: String?,
    childStartDate: LocalDateTime?,
    recentParent: POActivityData?,
    depth: Int = 0,
): POActivityData? {
    // Depth 0 is the top-level collection, so maxDepth + 1 levels are searched in total.
    if (depth > maxDepth) {
        return null
    }

    for (activity in activities) {
        // The id branch also requires the start date to be equal, so with the default null
        // childStartDate only a configId match can succeed.
        if (
            childConfigId != null && activity.activityInfo.configId == childConfigId ||
            activity.id == childActivityId && activity.startDate == childStartDate
        ) {
            // Stops at the first match in depth-first order, even when that parent is null.
            return recentParent
        }

        val searchedParentActivityData =
            searchParentActivityData(
                activity.subActivities,
                maxDepth,
                childConfigId,
                childActivityId,
                childStartDate,
                activity,
                depth + 1,
            )

        // A null result means the subtree held no match, so the search moves on to the next
        // sibling.
        if (searchedParentActivityData != null) {
            return searchedParentActivityData
        }
    }

    return null
}

/**
 * Repeat info's count takes precedence, and completedData is only the fallback.
 */
fun POActivityData.completedCount(): Int? = repeatInfo?.completedCount ?: completedData?.count

/**
 * The next completion number; for example, 2 completed gives 3, and null stays null.
 */
fun POActivityData.targetCompletedCount(): Int? = completedCount()?.let { it + 1 }

/**
 * Needs both display strings and a repeat-until amount that is strictly positive; a zero target
 * gives false.
 */
fun POActivityData.hasRURAAmountData(): Boolean =
    (
        repeatInfo?.repeatUntilRewardAmount != null &&
            repeatInfo?.repeatUntilRewardAmountDisplay != null &&
            repeatInfo?.rewardAmountEarnedDisplay != null &&
            (repeatInfo?.repeatUntilRewardAmount!! > BigDecimal(0))
        )

/**
 * Unlike hasRURAAmountData, this needs a positive earned amount and does not check the target
 * amount.
 */
fun POActivityData.showRURARepeatInfo(): Boolean =
    (
        repeatInfo?.repeatUntilRewardAmountDisplay != null &&
            repeatInfo?.rewardAmountEarnedDisplay != null &&
            repeatInfo?.rewardAmountEarned != null &&
            (repeatInfo?.rewardAmountEarned!! > BigDecimal(0))
        )

/**
 * Earned 50 against a target of 50 gives true; a missing value on either side gives false.
 */
fun POActivityData.isFullRewardAmountEarned(): Boolean =
    repeatInfo?.rewardAmountEarned != null &&
    repeatInfo?.repeatUntilRewardAmount != null &&
            (repeatInfo?.rewardAmountEarned!!) >= repeatInfo?.repeatUntilRewardAmount!!
