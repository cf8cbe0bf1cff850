/*
 * Converts interactor sweepstakes data into display content for the landing lists. A single
 * current time is taken once and used for all four lists, so every entry is judged against the
 * same moment. Each entry with an end date gets either a formatted ended date, if it is completed
 * at that moment, or a whole-day countdown. Those values then drive the showDateEnded and
 * showDaysLeft flags.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.ext

import com.calrovo.galvovan.rallyrewards.interactor.model.SweepstakesData
import com.calrovo.galvovan.rallyrewards.interactor.model.SweepstakesListData
import com.calrovo.galvovan.rallyrewards.interactor.model.isCompleted
import com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.landing.SweepstakesContent
import com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.landing.SweepstakesListContent
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

fun SweepstakesListData.toSweepstakesContent(
    completedSweepStakes: List<SweepstakesData>,
): SweepstakesListContent {
    val now = LocalDateTime.now()
    return SweepstakesListContent(
        specialRewardsContent = specialRewardsSweepstakes
            .toSweepstakesContentList(now),
        activityContent = activitySweepstakes.toSweepstakesContentList(now),
        allContent = allSweepstakes.toSweepstakesContentList(now),
        completedSweepstakesContent = completedSweepStakes.toSweepstakesContentList(now),
    )
}

/**
 * Produces one content entry per data entry and keeps the input order.
 */
fun List<SweepstakesData>.toSweepstakesContentList(now: LocalDateTime): List<SweepstakesContent> {
    val list = mutableListOf<SweepstakesContent>()
    this.forEach { data ->
        list.add(toSweepstakesContent(data, now))
    }
    return list
}

private fun toSweepstakesContent(
    data: SweepstakesData,
    now: LocalDateTime,
): SweepstakesContent {
    var daysUntilExpires: Int? = null
    var endDateText: String? = null
    val endDate = data.end
    if (endDate != null) {
        if (data.isCompleted(now)) {
            // The pattern gives a two-digit month, a two-digit day and a two-digit year, separated
            // by slashes.
            endDateText = endDate.format(DateTimeFormatter.ofPattern("MM/dd/yy"))
        } else {
            // toDays drops the partial day. For example, 30 days and 20 hours gives 30, which is
            // shown, and 31 days gives 31, which is hidden by the 0..30 check below. An end date
            // already past but not completed gives a negative count, which is hidden, unless it is
            // less than one day ago, which gives 0.
            val duration = Duration.between(now, endDate)
            daysUntilExpires = duration.toDays().toInt()
        }
    }
    // A missing templateData gives an empty display name and a null image URL. The rewardStatus is
    // non-null only for CompletedSweepstakes, and a null status makes the list builder render a
    // regular row.
    return SweepstakesContent(
        id = data.id,
        displayName = data.templateData?.displayName.orEmpty(),
        requiredCoins = data.requiredCoins,
        imageUrl = data.templateData?.images?.p540,
        showDaysLeft = (daysUntilExpires != null && daysUntilExpires in 0..30),
        showRequiredCoins = data.requiredCoins != null,
        // Only completed sweepstakes get an end date text
        showDateEnded = endDateText != null,
        dateEnded = endDateText,
        endDate = data.end,
        rewardStatus = (data as? SweepstakesData.CompletedSweepstakes)?.rewardStatus,
    )
}
