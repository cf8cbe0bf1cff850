/*
 * Turns sweepstakes landing content into one flat list of UI items, made of section headers
 * followed by sweepstakes rows. The landing-level asListItems walks four sections in a fixed
 * order: special rewards, activity, all and completed. For each section that has entries,
 * addToItemList appends a header built by getHeaderItem and then at most three rows. The
 * list-level asListItems chooses each row's item class from its reward status. The click callbacks
 * are passed unchanged into every header and row, so each caller handles clicks from all sections
 * in one place.
 */
package com.calrovo.galvovan.sweepstakes.presentation.ext

import android.content.res.Resources
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardStatus
import com.calrovo.galvovan.rewards.common.ui.model.RallyRewardsHeaderContent
import com.calrovo.galvovan.rewards.common.ui.model.RallyRewardsHeaderItem
import com.calrovo.galvovan.rewards.common.ui.model.SweepstakesType
import com.calrovo.galvovan.sweepstakes.presentation.R
import com.calrovo.galvovan.sweepstakes.presentation.landing.SweepstakesCompletedLostItem
import com.calrovo.galvovan.sweepstakes.presentation.landing.SweepstakesCompletedWonItem
import com.calrovo.galvovan.sweepstakes.presentation.landing.SweepstakesContent
import com.calrovo.galvovan.sweepstakes.presentation.landing.SweepstakesItem
import com.calrovo.galvovan.sweepstakes.presentation.landing.SweepstakesLandingContent

/**
 * Only the special rewards section takes its header title and body from
 * specialRewardsLanguageContent, and only the completed section uses the caller's message; the
 * activity and all sections get no message. buildList(10) just sets the starting capacity, so more
 * items can still be added.
 */
internal fun SweepstakesLandingContent.asListItems(
    resources: Resources,
    onItemClicked: (
        functionSource: String,
        sweepstakesType: SweepstakesType,
        position: String?,
        rewardStatus: RewardStatus?,
    ) -> Unit,
    onSeeAllClicked: (headerContent: RallyRewardsHeaderContent) -> Unit,
    completedSweepstakesHeaderMessage: String?,
): List<Item<*>> = buildList(10) {
    val sweepstakesListContent = sweepstakesListContent
    // The order of these four calls is the order of the sections on screen. A section with no
    // entries adds nothing, not even a header.
    sweepstakesListContent.specialRewardsContent.addToItemList(
        listItems = this,
        title = specialRewardsLanguageContent.header,
        message = specialRewardsLanguageContent.body,
        type = SweepstakesType.SPECIAL_REWARDS,
        onItemClicked = onItemClicked,
        onSeeAllClicked = onSeeAllClicked,
        seeAllContentDescription = resources.getString(R.string.sweepstakes_see_all)
    )
    sweepstakesListContent.activityContent.addToItemList(
        listItems = this,
        title = resources.getString(R.string.activity_rewards),
        type = SweepstakesType.ACTIVITY_REWARDS,
        onItemClicked = onItemClicked,
        onSeeAllClicked = onSeeAllClicked,
        seeAllContentDescription = resources.getString(R.string.sweepstakes_see_all)
    )
    sweepstakesListContent.allContent.addToItemList(
        listItems = this,
        title = resources.getString(R.string.all_sweepstakes),
        type = SweepstakesType.ALL,
        onItemClicked = onItemClicked,
        onSeeAllClicked = onSeeAllClicked,
        seeAllContentDescription = resources.getString(R.string.sweepstakes_see_all)
    )
    // completedSweepstakesHeaderMessage may be null, yet getHeaderItem still sets showMessage to
    // true for COMPLETED.
    sweepstakesListContent.completedSweepstakesContent.addToItemList(
        listItems = this,
        title = resources.getString(R.string.completed_sweepstakes),
        message = completedSweepstakesHeaderMessage,
        type = SweepstakesType.COMPLETED,
        onItemClicked = onItemClicked,
        onSeeAllClicked = onSeeAllClicked,
        seeAllContentDescription = resources.getString(R.string.sweepstakes_see_all)
    )
}

/**
 * Rows with status COMPLETED, ENTERED or DECLINED become lost items, which get no click callback.
 * Rows with WON or CLAIMED become won items. Any other value becomes a plain SweepstakesItem. The
 * input order is kept, and an empty input gives an empty list.
 */
internal fun List<SweepstakesContent>.asListItems(
    onItemClicked: (
        functionSource: String,
        sweepstakesType: SweepstakesType,
        position: String?,
        rewardStatus: RewardStatus?,
    ) -> Unit,
    type: SweepstakesType
): List<Item<*>> =
    buildList(10) {
        this@asListItems.forEachIndexed { index, sweepstakesContent ->
            val showItemBottomMargin = index != this@asListItems.lastIndex
            when (sweepstakesContent.rewardStatus) {
                RewardStatus.COMPLETED,
                RewardStatus.ENTERED,
                RewardStatus.DECLINED ->
                    add(
                        SweepstakesCompletedLostItem(
                            content = sweepstakesContent,
                            type = type,
                            showDivider = showItemBottomMargin
                        )
                    )

                RewardStatus.WON,
                RewardStatus.CLAIMED ->
                    add(
                        SweepstakesCompletedWonItem(
                            content = sweepstakesContent,
                            onItemClicked = onItemClicked,
                            type = type,
                            showDivider = showItemBottomMargin
                        )
                    )

                else -> {
                    add(
                        SweepstakesItem(
                            content = sweepstakesContent,
                            onItemClicked = onItemClicked,
                            type = type,
                            showDivider = showItemBottomMargin
                        )
                    )
                }
            }
        }
    }

/**
 * Adds rows to the caller's listItems list instead of returning a new one. It returns early on an
 * empty receiver, so an empty section never shows a bare header.
 */
private fun List<SweepstakesContent>.addToItemList(
    listItems: MutableList<Item<*>>,
    title: String,
    message: String? = null,
    type: SweepstakesType,
    onItemClicked: (
        functionSource: String,
        sweepstakesType: SweepstakesType,
        position: String?,
        rewardStatus: RewardStatus?,
    ) -> Unit,
    onSeeAllClicked: (headerContent: RallyRewardsHeaderContent) -> Unit,
    seeAllContentDescription: String,
) {
    if (isEmpty()) return
    // The see-all link appears only when there are more rows than the three shown. Four entries
    // give a header with see-all and three rows, while exactly three entries give no see-all.
    listItems.add(
        getHeaderItem(
            title = title,
            message = message,
            type = type,
            showSeeAll = size > 3,
            seeAllContentDescription = seeAllContentDescription,
            onSeeAllClicked = onSeeAllClicked
        )
    )

    // The divider flags are worked out on the cut-down list of three. So the third row shown has
    // no divider even when the section has more entries.
    listItems.addAll(
        take(3).asListItems(
            onItemClicked = onItemClicked,
            type = type
        )
    )
}

/**
 * A COMPLETED header always shows its message with the coins icon. Other headers show a message
 * only for SPECIAL_REWARDS and use the header's default icon settings.
 */
private fun getHeaderItem(
    title: String,
    message: String?,
    type: SweepstakesType,
    showSeeAll: Boolean,
    seeAllContentDescription: String,
    onSeeAllClicked: (headerContent: RallyRewardsHeaderContent) -> Unit,
) = when (type) {
    SweepstakesType.COMPLETED -> {
        RallyRewardsHeaderItem(
            content = RallyRewardsHeaderContent.SweepstakesHeader(
                title = title,
                message = message,
                showMessage = true,
                showMessageIcon = true,
                headerMessageIconType = RallyRewardsHeaderContent.HeaderMessageIconType.COINS,
                type = type
            ),
            showSeeAll = showSeeAll,
            seeAllContentDescription = seeAllContentDescription,
            onSeeAllClicked = onSeeAllClicked
        )
    }

    else -> {
        RallyRewardsHeaderItem(
            content = RallyRewardsHeaderContent.SweepstakesHeader(
                title = title,
                message = message,
                showMessage = type == SweepstakesType.SPECIAL_REWARDS,
                type = type
            ),
            showSeeAll = showSeeAll,
            seeAllContentDescription = seeAllContentDescription,
            onSeeAllClicked = onSeeAllClicked
        )
    }
}
