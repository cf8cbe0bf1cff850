/*
 * Turns the sweepstakes landing content into one flat list of recycler rows. There are four
 * sections in a fixed order: special rewards, activity, all, then completed. Each section that has
 * entries adds a header row and then at most three content rows; empty sections add nothing. Each
 * row's kind is chosen from the entry's reward status, and the header's "see all" flag is set when
 * the section holds more than three entries.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.ext

import android.content.res.Resources
import com.calrovo.galvovan.common.ui.recyclerview.Item
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardStatus
import com.calrovo.galvovan.rallyrewards.navigation.models.SweepstakesType
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.common.RallyRewardsHeaderContent
import com.calrovo.galvovan.rallyrewards.presentation.common.RallyRewardsHeaderItem
import com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.landing.SweepstakesCompletedLostItem
import com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.landing.SweepstakesCompletedWonItem
import com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.landing.SweepstakesContent
import com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.landing.SweepstakesItem
import com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.landing.SweepstakesLandingContent

/**
 * Sections are appended in this call order, so changing the order of the four calls reorders the
 * screen. When all four lists are empty, the result is an empty list. The pastDrawingDateText
 * value is used only as the completed section's subtitle, and the titles of the other non-special
 * sections come from string resources.
 */
fun SweepstakesLandingContent.asListItems(
    resources: Resources,
    onItemClicked: (sweepstakesId: String, type: SweepstakesType) -> Unit,
    onSeeAllClicked: (header: RallyRewardsHeaderContent) -> Unit,
    pastDrawingDateText: String?,
): List<Item> {

    val items = mutableListOf<Item>()

    // Every addToItemList call appends to the same items list, so each section's header and rows
    // sit directly after the previous section's rows.
    with(sweepstakesListContent) {
        addToItemList(
            list = specialRewardsContent,
            items = items,
            title = specialRewardsLanguageContent.header,
            subtitle = specialRewardsLanguageContent.body,
            type = SweepstakesType.SPECIAL_REWARDS,
            onItemClicked = onItemClicked,
            onSeeAllClicked = onSeeAllClicked,
        )
        addToItemList(
            list = activityContent,
            items = items,
            title = resources.getString(R.string.activity_rewards),
            subtitle = null,
            type = SweepstakesType.ACTIVITY_REWARDS,
            onItemClicked = onItemClicked,
            onSeeAllClicked = onSeeAllClicked,
        )
        addToItemList(
            list = allContent,
            items = items,
            title = resources.getString(R.string.all_sweepstakes),
            subtitle = null,
            type = SweepstakesType.ALL,
            onItemClicked = onItemClicked,
            onSeeAllClicked = onSeeAllClicked,
        )
        addToItemList(
            list = completedSweepstakesContent,
            items = items,
            title = resources.getString(R.string.completed_sweepstakes),
            subtitle = pastDrawingDateText,
            type = SweepstakesType.COMPLETED,
            onItemClicked = onItemClicked,
            onSeeAllClicked = onSeeAllClicked,
        )
    }

    return items
}

/**
 * Produces exactly one row per entry, in input order, and the given type is passed through to
 * every clickable row.
 */
fun List<SweepstakesContent>.asListItems(
    onItemClicked: (sweepstakesId: String, type: SweepstakesType) -> Unit,
    type: SweepstakesType,
): List<Item> {
    val items = mutableListOf<Item>()

    this.forEach { content ->
        when (content.rewardStatus) {
            // Entries with these statuses become "lost" rows. Those rows get no onItemClicked
            // callback, so tapping them cannot report through it.
            RewardStatus.COMPLETED,
            RewardStatus.ENTERED,
            -> {
                items += SweepstakesCompletedLostItem(content = content)
            }
            // Claimed or won entries become "won" rows, which stay clickable.
            RewardStatus.CLAIMED,
            RewardStatus.WON,
            -> {
                items += SweepstakesCompletedWonItem(
                    content = content,
                    onItemClicked = onItemClicked,
                    type = type,
                )
            }
            else -> {
                // Any other status, including null for entries that are not completed sweepstakes,
                // becomes a regular sweepstakes row.
                items += SweepstakesItem(
                    content = content,
                    onItemClicked = onItemClicked,
                    type = type,
                )
            }
        }
    }

    return items
}

private fun getHeaderItem(
    title: String,
    subtitle: String?,
    type: SweepstakesType,
    showAll: Boolean,
    onSeeAllClicked: (header: RallyRewardsHeaderContent) -> Unit,
): RallyRewardsHeaderItem {
    // Only the completed header turns on the header action and the coins message icon. Other
    // headers show an icon only for special rewards and leave those two fields at their defaults.
    return when (type) {
        SweepstakesType.COMPLETED -> {
            RallyRewardsHeaderItem(
                header = RallyRewardsHeaderContent.SweepstakesHeader(
                    title = title,
                    subtitle = subtitle,
                    displayIcon = true,
                    displayHeaderAction = true,
                    headerMessageIconType = RallyRewardsHeaderContent.HeaderMessageIconType.COINS,
                    sweepstakesType = type,
                ),
                showAll = showAll,
                onSeeAllClicked = onSeeAllClicked,
            )
        }
        else -> {
            RallyRewardsHeaderItem(
                header = RallyRewardsHeaderContent.SweepstakesHeader(
                    title = title,
                    subtitle = subtitle,
                    displayIcon = type == SweepstakesType.SPECIAL_REWARDS,
                    sweepstakesType = type,
                ),
                showAll = showAll,
                onSeeAllClicked = onSeeAllClicked,
            )
        }
    }
}

private fun addToItemList(
    list: List<SweepstakesContent>,
    items: MutableList<Item>,
    title: String,
    subtitle: String? = null,
    type: SweepstakesType,
    onItemClicked: (sweepstakesId: String, type: SweepstakesType) -> Unit,
    onSeeAllClicked: (header: RallyRewardsHeaderContent) -> Unit,
) {
    // An empty list adds neither a header nor rows.
    if (list.isNotEmpty()) {
        // For example, five entries give a header with showAll true followed by three rows, while
        // three entries give showAll false and all three rows.
        items += getHeaderItem(
            title = title,
            subtitle = subtitle,
            type = type,
            showAll = list.size > 3,
            onSeeAllClicked = onSeeAllClicked,
        )
        items += list.take(3).asListItems(
            onItemClicked,
            type,
        )
    }
}
