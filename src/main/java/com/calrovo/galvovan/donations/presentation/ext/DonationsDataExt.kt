/*
 * Maps interactor donation data to display content and label strings. Each DonationsData entry is
 * described only by its first charity overview, and entries with no overviews are dropped before
 * mapping. The CharityOverview extensions derive goal text, a progress ratio, progress plurals and
 * checkpoint labels. All of them treat the last element of goals as the final goal. Large coin
 * amounts are abbreviated through thousands, millions and billions string resources.
 */
package com.calrovo.galvovan.donations.presentation.ext

import android.content.res.Resources
import com.calrovo.galvovan.common.ext.isLessThanAMonth
import com.calrovo.galvovan.common.ext.toShortDollarsFormat
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.ui.util.getDurationTillFutureDate
import com.calrovo.galvovan.donations.interactor.model.CharityOverview
import com.calrovo.galvovan.donations.interactor.model.DonationsData
import com.calrovo.galvovan.donations.interactor.model.DonationsListData
import com.calrovo.galvovan.donations.interactor.model.ImageFolder
import com.calrovo.galvovan.donations.presentation.R
import com.calrovo.galvovan.donations.presentation.landing.DonationsContent
import com.calrovo.galvovan.donations.presentation.landing.DonationsListContent
import java.text.NumberFormat

fun DonationsListData.toDonationsContent(resources: Resources) =
    DonationsListContent(
        privateDonations.toDonationsContentList(resources),
        publicDonations.toDonationsContentList(resources)
    )

fun List<DonationsData>.toDonationsContentList(resources: Resources): List<DonationsContent> {
    return filter { it.charityOverviews.isNotEmpty() }.map {
        it.toDonationsContent(resources)
    }
}

/**
 * charityId requires the first overview's charityTemplate to be non-null. The other fields fall
 * back to an empty string or a null image URL. The image is the first one whose folder is P540.
 */
private fun DonationsData.toDonationsContent(
    resources: Resources
) = DonationsContent(
    id = id,
    charityId = charityOverviews.first().charityTemplate!!.id,
    displayName = charityOverviews.firstOrNull()?.charityTemplate?.charityName ?: "",
    goal = charityOverviews.firstOrNull()?.goal(resources) ?: "",
    imageUrl = charityOverviews.firstOrNull()?.charityTemplate?.images
        ?.firstOrNull { it.folder == ImageFolder.P540 }?.url,
    showRemainingTime = end.isLessThanAMonth,
    remainingTime = end.getDurationTillFutureDate(resources).duration,
    remainingTimeVO = end.getDurationTillFutureDate(resources).durationContentDescription
)

/**
 * Returns null when there are no goals. Once the coin total reaches the last goal's coinValue,
 * only the money amount is shown. Otherwise a percentage is added: 250 of 1000 coins formats 0.25,
 * which gives "25%" in a US locale.
 */
private fun CharityOverview.goal(resources: Resources): String? {
    return goals.lastOrNull()?.let { charityGoal ->
        val formatter = NumberFormat.getPercentInstance()
        val goalAmountText = charityGoal.moneyValue.toShortDollarsFormat().orEmpty()
        if (currentCoinDonationTotal >= charityGoal.coinValue) {
            resources.getString(R.string.donations_goal_reached, goalAmountText)
        } else {
            resources.getString(
                R.string.donations_goal,
                goalAmountText,
                formatter.format(currentCoinDonationTotal.toDouble() / charityGoal.coinValue)
            )
        }
    }
}

private fun formatValue(value: Int, divisor: Int): String {
    val result = value.toDouble() / divisor
    // A fractional quotient keeps its decimal, while a whole one uses integer division to avoid a
    // trailing ".0". For example, 1500/1000 gives "1.5" and 2000/1000 gives "2".
    val roundedResult = if (result % 1 > 0) result else value / divisor
    return roundedResult.toString()
}

private fun getFormattedAmount(
    kValue: Int,
    mValue: Int,
    resources: Resources,
    bValue: Int,
    coinValue: Int
): String {
    // Thousands is the half-open range [kValue, mValue). Billions is tested before millions
    // because any billions value also satisfies the millions check. For example, 2_500_000 formats
    // "2.5" with the millions resource, and 999 stays "999".
    return if (coinValue in kValue until mValue) {
        resources.getString(
            R.string.donations_goal_checkpoint_amount_thousands,
            formatValue(coinValue, kValue)
        )
    } else if (coinValue >= bValue) {
        resources.getString(
            R.string.donations_goal_checkpoint_amount_billions,
            formatValue(coinValue, bValue)
        )
    } else if (coinValue >= mValue) {
        resources.getString(
            R.string.donations_goal_checkpoint_amount_millions,
            formatValue(coinValue, mValue)
        )
    } else {
        coinValue.toString()
    }
}

/**
 * Requires at least one goal, since last() throws on an empty list. The final goal's label comes
 * first, followed by every goal in order. Removing the last entry then drops the repeated final
 * goal. Goals of 1000, 5000 and 20000 yield labels for 20000, 1000 and 5000.
 */
fun CharityOverview.donationCheckPointLabelList(resources: Resources): List<String> {
    val labels = mutableListOf<String>()
    // first label is the final goal amount
    labels.add(
        getFormattedAmount(
            1_000,
            1_000_000,
            resources,
            1_000_000_000,
            goals.last().coinValue
        )
    )
    goals.forEach {
        labels.add(getFormattedAmount(1_000, 1_000_000, resources, 1_000_000_000, it.coinValue))
    }
    labels.removeLast()
    return labels
}

/**
 * The ratio can exceed 1 once the goal is passed: 750 of 500 gives 1.5. With no goals or a
 * non-positive goal, it returns 0.
 */
fun CharityOverview.donationProgressAmountRatio(): Float {
    return goals.lastOrNull()?.coinValue?.let { goal ->
        if (goal > 0) currentCoinDonationTotal.toFloat() / goal else 0.0f
    } ?: 0.0f
}

fun CharityOverview.donationProgressAmountLabel(numberFormatter: NumberFormatter): String {
    return numberFormatter.formatNumber(currentCoinDonationTotal)
}

fun CharityOverview.donationProgressLabel(resources: Resources): String {
    // The quantity only selects the plural form. When the goal is reached, that is the final
    // goal's coinValue (0 if there are no goals). Otherwise it is the current coin total.
    return if (isGoalReached) {
        val goal = goals.lastOrNull()
        resources.getQuantityString(
            R.plurals.donations_goal_completed,
            goal?.coinValue ?: 0,
        )
    } else {
        resources.getQuantityString(
            R.plurals.donations_goal_in_progress,
            currentCoinDonationTotal,
        )
    }
}

/**
 * With no goals the threshold is 0, so any non-negative total counts as reached.
 */
val CharityOverview.isGoalReached
    get() = currentCoinDonationTotal >= (this.goals.lastOrNull()?.coinValue ?: 0)

/**
 * Returns the last goal's coinValue, or 0 when goals is empty.
 */
fun CharityOverview.charityGoal(): Int = this.goals.lastOrNull()?.coinValue ?: 0
