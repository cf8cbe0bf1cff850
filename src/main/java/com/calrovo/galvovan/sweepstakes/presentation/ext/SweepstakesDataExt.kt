/*
 * Maps sweepstakes domain data into display content, turning each entry into strings, visibility
 * flags and a spoken content description taken from Resources. The list-level mapper feeds each of
 * the four groups through toSweepstakesContentList, which sends every element through the private
 * per-item mapper. That mapper branches on available versus completed entries. The completed
 * branch uses the status helpers to sort an entry into closed or won, and getContentDescription
 * builds the accessibility text from those flags. The available branch reads LocalDateTime.now(),
 * so its days-left flag depends on the device clock at the moment of mapping.
 */
package com.calrovo.galvovan.sweepstakes.presentation.ext

import android.content.res.Resources
import com.calrovo.galvovan.common.ui.util.getDurationTillFutureDate
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardStatus
import com.calrovo.galvovan.rallyrewards.interactor.model.SweepstakesData
import com.calrovo.galvovan.rallyrewards.interactor.model.SweepstakesListData
import com.calrovo.galvovan.sweepstakes.presentation.R
import com.calrovo.galvovan.sweepstakes.presentation.landing.SweepstakesContent
import com.calrovo.galvovan.sweepstakes.presentation.landing.SweepstakesListContent
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * The completed group comes from the completedSweepStakes argument, not from the receiver; the
 * other three groups come from the receiver's own lists.
 */
internal fun SweepstakesListData.toSweepstakesContent(
    completedSweepStakes: List<SweepstakesData.CompletedSweepstakes>,
    resources: Resources,
) = SweepstakesListContent(
    specialRewardsContent = specialRewardsSweepstakes.toSweepstakesContentList(resources),
    activityContent = activitySweepstakes.toSweepstakesContentList(resources),
    allContent = allSweepstakes.toSweepstakesContentList(resources),
    completedSweepstakesContent = completedSweepStakes.toSweepstakesContentList(resources)
)

/**
 * Keeps the input order and length, so an empty input gives an empty list.
 */
internal fun List<SweepstakesData>.toSweepstakesContentList(resources: Resources) =
    buildList(10) {
        this@toSweepstakesContentList.forEach { sweepstakesData ->
            add(sweepstakesData.toSweepstakesContent(resources))
        }
    }

/**
 * The title falls back to an empty string when templateData or its displayName is null.
 * showRequiredCoins is true for any non-null requiredCoins, including zero.
 */
private fun SweepstakesData.toSweepstakesContent(
    resources: Resources
): SweepstakesContent {
    val title = templateData?.displayName ?: ""
    val showRequiredCoins = requiredCoins != null
    return when (this) {
        is SweepstakesData.AvailableSweepstakes -> {
            // Flag sweepstakes ending within 30 days
            val timeUntilDeadline = end?.let { Duration.between(LocalDateTime.now(), it).toDays().toInt() }
            // toDays drops the partial day, so the flag covers whole-day counts from 0 to 30. An
            // end 30 days and 23 hours away gives 30 and is flagged, while 31 days away is not. A
            // null end leaves the flag false.
            val isWithinOneMonth =
                timeUntilDeadline != null && timeUntilDeadline >= 0 && timeUntilDeadline < 31

            // When end is null there is no time display, and both days-left strings fall back to
            // empty.
            val timeDisplay = end?.getDurationTillFutureDate(resources)

            SweepstakesContent(
                id = id,
                displayName = title,
                requiredCoins = requiredCoins,
                imageUrl = templateData?.images?.p540,
                daysLeftString = timeDisplay?.duration ?: "",
                daysLeftVo = timeDisplay?.durationContentDescription ?: "",
                showDaysLeft = isWithinOneMonth,
                showDateEnded = false,
                showRequiredCoins = showRequiredCoins,
                eligibility = eligibility,
                contentDescription = getContentDescription(resources, title, showRequiredCoins)
            )
        }

        is SweepstakesData.CompletedSweepstakes -> {
            // The end date is formatted as two-digit month, day and year. A null end gives null
            // here, and that null also hides the ended date in the content below.
            val dateEndedFormatted = DateTimeFormatter.ofPattern("MM/dd/yy").let { formatter ->
                end?.format(formatter)
            }
            val completedSweepstakesData = this
            val isClosed = isSweepstakesClosed()
            val isWon = isSweepstakesWon()

            // The && checks bind tighter than the ||. A closed entry with no winner and no
            // confirmed draw (null or false) gets the pending label. A closed entry with no winner
            // and a confirmed draw, or a won activity_based entry, gets the pending-claim label.
            // Every other entry gets null.
            val pendingLabel =
                when {
                    isClosed &&
                            sweepstakesWinner == null &&
                            sweepstakesWinnerDrawn != true -> {
                        resources.getString(R.string.sweepstakes_pending)
                    }

                    isClosed && sweepstakesWinner == null && sweepstakesWinnerDrawn == true ||
                            isWon && eligibility == "activity_based" -> {
                        resources.getString(R.string.sweepstakes_pending_claim)
                    }

                    else -> null
                }
            val endedLabel = resources.getString(
                R.string.sweepstakes_ended_label,
                dateEndedFormatted
            )

            // activity_based entries show only the pending label, which may be null. Other entries
            // join the pending label and the ended label through the template, or show the ended
            // label alone.
            val timeRemaining = if (eligibility == "activity_based") {
                pendingLabel
            } else if (pendingLabel != null) {
                resources.getString(R.string.sweepstakes_pending_template, pendingLabel, endedLabel)
            } else {
                endedLabel
            }

            // A null winner becomes an empty string.
            SweepstakesContent(
                id = id,
                displayName = title,
                requiredCoins = requiredCoins,
                imageUrl = templateData?.images?.p540,
                showDateEnded = dateEndedFormatted != null,
                dateEnded = dateEndedFormatted,
                statusAndDateEndedString = timeRemaining,
                showDaysLeft = false,
                showRequiredCoins = showRequiredCoins,
                rewardStatus = rewardStatus,
                contentDescription = getContentDescription(
                    resources = resources,
                    title = title,
                    showRequiredCoins = showRequiredCoins,
                    sweepstakesIsClosed = completedSweepstakesData.isSweepstakesClosed(),
                    sweepstakesIsWon = completedSweepstakesData.isSweepstakesWon(),
                    dateEnded = dateEndedFormatted
                ),
                sweepstakesWinner = sweepstakesWinner ?: "",
                eligibility = eligibility
            )
        }
    }
}

/**
 * These are the same three statuses that asListItems draws as lost rows.
 */
private fun SweepstakesData.CompletedSweepstakes.isSweepstakesClosed(): Boolean {
    return rewardStatus == RewardStatus.COMPLETED ||
            rewardStatus == RewardStatus.ENTERED ||
            rewardStatus == RewardStatus.DECLINED
}

/**
 * These match the statuses drawn as won rows. A status outside both sets counts as neither closed
 * nor won.
 */
private fun SweepstakesData.CompletedSweepstakes.isSweepstakesWon(): Boolean {
    return rewardStatus == RewardStatus.WON ||
            rewardStatus == RewardStatus.CLAIMED
}

/**
 * Available entries rely on the default flags, so they always reach the last branch and are
 * described by title and coins. Closed entries also speak their ended date, and won entries speak
 * only the title.
 */
private fun SweepstakesData.getContentDescription(
    resources: Resources,
    title: String,
    showRequiredCoins: Boolean,
    sweepstakesIsClosed: Boolean = false,
    sweepstakesIsWon: Boolean = false,
    dateEnded: String? = null
) = if (sweepstakesIsClosed) {
    // When no coin amount is set, the coins part of the template is an empty string.
    val coinsString = if (showRequiredCoins) {
        resources.getString(R.string.coins, requiredCoins.toString())
    } else {
        ""
    }
    resources.getString(
        R.string.sweepstakes_completed_lost_item_card_vo,
        title,
        coinsString,
        resources.getString(R.string.sweepstakes_ended_label, dateEnded)
    )
} else if (sweepstakesIsWon) {
    resources.getString(
        R.string.sweepstakes_completed_won_item_card_vo,
        title
    )
} else {
    // Neither closed nor won: describe the title and required coins
    val coinsString = if (showRequiredCoins) {
        resources.getString(R.string.coins, requiredCoins.toString())
    } else {
        ""
    }
    resources.getString(
        R.string.sweepstakes_required_coins_template,
        title,
        coinsString
    )
}
