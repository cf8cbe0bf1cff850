package com.calrovo.galvovan.rallyrewards.interactor

import com.calrovo.galvovan.network.rewards.model.POActivityResponse
import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityData
import com.calrovo.galvovan.rallyrewards.interactor.model.POStatusData
import com.calrovo.galvovan.rewards.flags.RewardsFlags
import com.calrovo.galvovan.rewards.network.model.POResponse
import com.calrovo.galvovan.rewards.network.model.POUpcomingActivityResponse
import java.time.LocalDateTime

private fun filterSMSAndPaperless(
    response: POResponse,
    rewardsFlags: RewardsFlags
): POResponse =
    response.copy(
        rewards = filterSMSAndPaperless(response.rewards, rewardsFlags),
        upcomingRewards = response.upcomingRewards?.let {
            // A null upcomingRewards list stays null instead of becoming empty.
            filterUpcomingSMSAndPaperless(it, rewardsFlags)
        }
    )

private fun filterSMSAndPaperless(
    list: List<POActivityResponse>,
    rewardsFlags: RewardsFlags
): List<POActivityResponse> {
    // Each disabled flag removes activities of that type at every level, since sub-activities are
    // filtered by the same rules below.
    val smsFiltered = if (!rewardsFlags.enableMnrRewardsSMSActivity) {
        list.filter { it.activityInfo.activityType != "EPMPSMS" }
    } else { list }
    val paperlessFiltered = if (!rewardsFlags.enableMnrRewardsPaperlessActivity) {
        smsFiltered.filter { it.activityInfo.activityType != "EPMPPaperless" }
    } else { smsFiltered }

    return paperlessFiltered.map {
        if (it.subActivities.isNotEmpty()) {
            it.copy(
                subActivities = filterSMSAndPaperless(it.subActivities, rewardsFlags)
            )
        } else { it }
    }
}

@Suppress("FUNCTION_BOOLEAN_PREFIX")
private fun filterUpcomingSMSAndPaperless(
    list: List<POUpcomingActivityResponse>,
    rewardsFlags: RewardsFlags
): List<POUpcomingActivityResponse> =
    list.map {
        it.copy(activities = filterSMSAndPaperless(it.activities, rewardsFlags))
    }

internal fun Iterable<POActivityData>.find(
    activityId: String,
    startDate: LocalDateTime,
    parentActivityId: String?,
    configId: String?,
    status: POStatusData? = null
): POActivityData? {
    // With a parent id, only sub-activities of matching parents are searched; top-level activities
    // never match.
    if (parentActivityId != null) {
        return this.filter { it.id == parentActivityId }
            .flatMap { it.subActivities }
            .find {
                matches(
                    activityData = it,
                    activityId = activityId,
                    startDate = startDate,
                    configId = configId,
                    status = status
                )
            }
    } else {
        // The first match in iteration order wins; later duplicates are ignored.
        return this.find {
            matches(
                activityData = it,
                activityId = activityId,
                startDate = startDate,
                configId = configId,
                status = status
            )
        }
    }
}

private fun matches(
    activityData: POActivityData,
    activityId: String,
    startDate: LocalDateTime,
    configId: String?,
    status: POStatusData?
): Boolean = when {
    // A non-null configId replaces the id and startDate comparison entirely; status only ever
    // narrows the match.
    configId != null && status != null ->
        activityData.activityInfo.configId == configId && activityData.status == status
    configId != null -> activityData.activityInfo.configId == configId
    status != null -> {
        activityData.id == activityId && activityData.startDate == startDate && activityData.status == status
    }
    else -> {
        activityData.id == activityId && activityData.startDate == startDate
    }
}
