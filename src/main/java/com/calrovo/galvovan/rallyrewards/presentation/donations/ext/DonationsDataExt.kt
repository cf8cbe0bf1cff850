/*
 * Maps interactor donation data to the display content used by the landing list. Private and
 * public donations are converted the same way. Each donation is reduced to its first charity
 * overview, a formatted goal line and a day count until the period ends.
 */
package com.calrovo.galvovan.rallyrewards.presentation.donations.ext

import android.content.res.Resources
import com.calrovo.galvovan.common.ext.toShortDollarsFormat
import com.calrovo.galvovan.rallyrewards.interactor.model.CharityOverview
import com.calrovo.galvovan.rallyrewards.interactor.model.DonationsData
import com.calrovo.galvovan.rallyrewards.interactor.model.DonationsListData
import com.calrovo.galvovan.rallyrewards.interactor.model.ImageFolder
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.donations.landing.DonationsContent
import com.calrovo.galvovan.rallyrewards.presentation.donations.landing.DonationsListContent
import java.text.NumberFormat
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime

fun DonationsListData.toDonationsContent(resources: Resources) = DonationsListContent(
    privateContent = privateDonations.toDonationsContentList(resources),
    publicContent = publicDonations.toDonationsContentList(resources),
)

fun List<DonationsData>.toDonationsContentList(
    resources: Resources,
): List<DonationsContent> = filter { it.charityOverviews.isNotEmpty() }.map {
    toDonationsContent(it, resources)
}

private fun toDonationsContent(data: DonationsData, resources: Resources): DonationsContent {
    // toDays truncates, so an end 10.9 days away gives 10; an end already passed gives zero or a
    // negative number.
    val daysLeft = Duration.between(LocalDateTime.now(), data.end).toDays().toInt()
    return DonationsContent(
        id = data.id,
        charityId = data.charityOverviews.first().charityTemplate.id,
        displayName = data.charityOverviews.firstOrNull()?.charityTemplate?.charityName ?: "",
        goal = data.charityOverviews.firstOrNull()?.goal(resources) ?: "",
        imageUrl = data.charityOverviews.firstOrNull()?.charityTemplate?.images?.firstOrNull { image ->
            image.folder == ImageFolder.P540
        }?.url,
        showDaysLeft = daysLeft in 1..30,
        daysLeft = daysLeft,
    )
}

/**
 * Uses only the last goal. With no goals it returns null, and the caller then shows an empty
 * string.
 */
private fun CharityOverview.goal(resources: Resources): String? =
    goals.lastOrNull()?.let { goal ->
        val goalDollars = goal.moneyValue.toShortDollarsFormat() ?: ""
        // Once the coin total reaches the goal's coin value, the text reads as reached instead of
        // showing a percentage.
        if (currentCoinDonationTotal >= goal.coinValue) {
            resources.getString(R.string.donations_goal_reached, goalDollars)
        } else {
            // Coins donated divided by goal coins gives a fraction such as 250 / 1000 = 0.25,
            // which the locale's percent format renders, in English as "25%".
            val percentage = NumberFormat.getPercentInstance().format(
                currentCoinDonationTotal.toDouble() / goal.coinValue,
            )
            resources.getString(R.string.donations_goal, goalDollars, percentage)
        }
    }
