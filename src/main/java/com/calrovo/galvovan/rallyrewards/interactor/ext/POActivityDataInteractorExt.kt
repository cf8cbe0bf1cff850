/*
 * Extension functions that classify POActivityData for display and filtering: expiry, upcoming,
 * completion, gatekeeper locks, category, recommendation and featured status, plus counts and
 * repeat-until-reward-amount checks. Date checks read the current local clock on each call, so
 * results can change between calls. isActivityBonusAndIncomplete relies on
 * isFullRewardAmountEarned for reimbursement-proof attestations, and getParentActivityData walks
 * the nested subActivities tree through a private recursive helper.
 */
package com.calrovo.galvovan.rallyrewards.interactor.ext

import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityData
import com.calrovo.galvovan.rallyrewards.interactor.model.POAwardEarningDetailsData
import com.calrovo.galvovan.rallyrewards.interactor.model.POFeaturedRewardsData
import com.calrovo.galvovan.rallyrewards.interactor.model.POStatusData
import com.calrovo.galvovan.rallyrewards.interactor.model.PORepeatableActivityInfoData

import java.math.BigDecimal
import java.time.LocalDateTime

/**
 * An incomplete activity whose end date has passed counts as expired, but a COMPLETE activity
 * never does.
 */
fun POActivityData.isActivityExpired(): Boolean =
    this.endDate.isBefore(LocalDateTime.now()) && !this.isActivityComplete()

fun POActivityData.isActivityComplete(): Boolean =
    this.status == POStatusData.COMPLETE

/**
 * Returns null when either count is null; for example, completedCount 3 and repeatCount 3 gives
 * true.
 */
fun PORepeatableActivityInfoData.areRepetitionsComplete(): Boolean? {
    return completedCount?.let { completedCount ->
        repeatCount?.let { repeatCount ->
            completedCount >= repeatCount
        }
    }
}

fun POActivityData.isActivityUpcoming(): Boolean =
    this.startDate.isAfter(LocalDateTime.now())

/**
 * Reimbursement-proof bonuses stay incomplete until the earned reward reaches the repeat-until
 * amount, whatever their status; other bonuses go by COMPLETE status.
 */
fun POActivityData.isActivityBonusAndIncomplete() =
    when (activityInfo.attestation?.attestType) {
        "ReimbursementProof" ->
            activityInfo.isBonus && !isFullRewardAmountEarned()
        else ->
            activityInfo.isBonus && !isActivityComplete()
    }

/**
 * An activity is discarded only when three things hold: the child details are null or have no
 * award headroom left, the activity has no coin yield reward or does have repeat info, and it is
 * not a bonus. For example, awardEarning 2 with maxAllowed 5 keeps it.
 */
fun POActivityData.shouldDiscardActivity(childAwardEarningDetails: POAwardEarningDetailsData?) =
    childAwardEarningDetails?.let {
        it.awardEarning < it.maxAllowed
    } != true &&
            (coinYieldReward == null || this.repeatInfo != null) &&
            !this.activityInfo.isBonus

fun POActivityData.isActivityGatekeeper() =
    this.gatekeeper?.isGatekeeper == true

fun POActivityData.isActivityPendingGatekeeper() =
    this.gatekeeper?.isRewardPending == true

fun POActivityData.isActivityLockedByGatekeeper() =
    this.gatekeeper?.isLocked == true || isActivityPendingGatekeeper()

fun POActivityData.belongsToCategory(categoryName: String) =
    activityInfo.additionalInfo.categories?.contains(categoryName) == true

fun POActivityData.isRecommended(): Boolean {
    return activityInfo.additionalInfo.recommendationWeight != null
}

fun POActivityData.isFeatured(featuredActivities: List<POFeaturedRewardsData>?): Boolean {
    return featuredActivities?.find { it.activityId == id } != null
}

fun Collection<POActivityData>.getParentActivityData(
    configId: String?, id: String? = null, startDate: LocalDateTime? = null, maxDepth: Int = 1
) = searchParentActivityData(this, maxDepth, configId, id, startDate, null)

// Depth-first search returning the parent of the first activity matching the config id or the id/start date pair
private fun searchParentActivityData(
    activityList: Collection<POActivityData>,
    maxDepth: Int,
    configId: String?,
    id: String?,
    startDate: LocalDateTime?,
    parent: POActivityData?,
    depth: Int = 0
): POActivityData? {
    // With maxDepth 1, top-level items (depth 0) and their direct children (depth 1) are checked,
    // but grandchildren are not.
    if (depth > maxDepth) return null

    activityList.forEach {
        if (
            (configId != null && it.activityInfo.configId == configId) ||
            (it.id == id && it.startDate == startDate)
        ) {
            // A match at the top level returns the null parent, which callers cannot tell apart
            // from no match.
            return parent
        } else {
            val subResult = searchParentActivityData(
                it.subActivities, maxDepth, configId, id, startDate, it, depth + 1
            )

            if (subResult != null) {
                return subResult
            }
        }
    }

    return null
}

/**
 * Prefers the repeat info's completed count and falls back to completedData's count; the result is
 * null if neither exists.
 */
fun POActivityData.completedCount() =
    repeatInfo?.completedCount ?: completedData?.count

/**
 * Gives the next completion number, so 2 completed gives 3.
 */
fun POActivityData.targetCompletedCount() =
    completedCount()?.plus(1)

/**
 * The !! runs only after the null check above, and the amount must be strictly positive.
 */
fun POActivityData.hasRURAAmountData() = this.repeatInfo?.repeatUntilRewardAmount != null
        && this.repeatInfo?.repeatUntilRewardAmountDisplay != null
        && this.repeatInfo?.rewardAmountEarnedDisplay != null
        && this.repeatInfo?.repeatUntilRewardAmount!! > BigDecimal(0)

fun POActivityData.showRURARepeatInfo() = this.repeatInfo?.repeatUntilRewardAmountDisplay != null
        && this.repeatInfo?.rewardAmountEarnedDisplay != null
        && this.repeatInfo?.rewardAmountEarned != null
        && this.repeatInfo?.rewardAmountEarned!! > BigDecimal(0)

/**
 * For example, earned 50 against a repeat-until amount of 50 counts as full; any null amount
 * yields false.
 */
fun POActivityData.isFullRewardAmountEarned() =
    this.repeatInfo?.rewardAmountEarned != null
            && this.repeatInfo?.repeatUntilRewardAmount != null
            && this.repeatInfo?.rewardAmountEarned!! >= this.repeatInfo?.repeatUntilRewardAmount!!
