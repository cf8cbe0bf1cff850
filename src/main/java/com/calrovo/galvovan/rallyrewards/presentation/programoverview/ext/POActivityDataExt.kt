/*
 * Turns program overview models from the interactor layer into display text and card content. A
 * section header title comes from its non-empty custom title, or otherwise from a string resource
 * chosen by the header's type. toPoActivityItemContent builds one activity card. It asks the
 * interactor status checks (complete, expired, gatekeeper, repeat data) to choose the card's text,
 * colors and icons. For gym check-in activities it calls the private getCheckInData to add a
 * check-in progress row. Card clicks are wrapped in ContainedOnClick, which carries the item's
 * navigation data to the supplied callback.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.ext

import android.content.res.Resources
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.ui.callbacks.ContainedOnClick
import com.calrovo.galvovan.common.ui.ext.getDrawableResource
import com.calrovo.galvovan.rallyrewards.interactor.ext.hasRURAAmountData
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityComplete
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityExpired
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityGatekeeper
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityLockedByGatekeeper
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityPendingGatekeeper
import com.calrovo.galvovan.rallyrewards.interactor.ext.isFullRewardAmountEarned
import com.calrovo.galvovan.rallyrewards.interactor.ext.showRURARepeatInfo
import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityData
import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityParentIdData
import com.calrovo.galvovan.rallyrewards.interactor.model.POSectionHeader
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ActivityItemNavData
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.PoActivityItemContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.checkinprogress.CheckInProgressIcon
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.checkinprogress.CheckInProgressIconContent

/**
 * The custom title check runs first, so a non-empty customTitle wins for every header type,
 * including the Standard ones; the type only matters when the custom title is null or empty.
 */
fun POSectionHeader.getCustomTitleOrDefault(resources: Resources): String = if (!customTitle.isNullOrEmpty()) {
    // The null-or-empty check just above already rules out null here.
    customTitle!!
} else {
    when (this) {
        is POSectionHeader.Custom -> customTitle
        is POSectionHeader.Featured -> resources.getString(R.string.po_section_featured_title)
        is POSectionHeader.Recommended -> resources.getString(R.string.po_section_recommended_title)
        is POSectionHeader.Standard.Available -> resources.getString(R.string.po_section_available_title)
        is POSectionHeader.Standard.Bonus -> resources.getString(R.string.po_section_bonus_title)
        is POSectionHeader.Standard.Completed -> resources.getString(R.string.po_section_completed_title)
        is POSectionHeader.Standard.Gatekeeper -> resources.getString(R.string.po_section_gatekeeper_title)
        is POSectionHeader.Standard.PendingGatekeeper -> resources.getString(R.string.po_section_pending_gatekeeper_title)
        is POSectionHeader.Standard.LockedByGatekeeper -> resources.getString(R.string.po_section_locked_by_gatekeeper_title)
        is POSectionHeader.Standard.Upcoming -> resources.getString(R.string.po_section_upcoming_title)
        // Discard headers get an empty title.
        POSectionHeader.Discard -> ""
    }
}

fun POActivityData.toPoActivityItemContent(
    displayActivityAmount: Boolean,
    resources: Resources,
    appInfo: AppInfo,
    onActivityItemClicked: (ActivityItemNavData) -> Unit,
    parentIdData: POActivityParentIdData?,
): PoActivityItemContent {
    // A null rewardValue counts as not positive, but rewardFromSub can still make the amount
    // visible; for example, rewardValue 0 with rewardFromSub true gives true.
    val rewardAmountPositive = (activityInfo.rewardValue?.let { it > 0 } ?: false) ||
        (activityInfo.rewardFromSub == true)
    // Computed once so that the days text and the progress icons below come from the same
    // CheckInData, which is null for cards without a check-in row.
    val checkInData = getCheckInData(resources)
    return PoActivityItemContent(
        customTitle = title,
        rewardValue = if (showRURARepeatInfo() && isActivityComplete()) {
            resources.getString(
                R.string.po_activity_RURA_completed_text,
                repeatInfo?.rewardAmountEarnedDisplay,
                repeatInfo?.repeatUntilRewardAmountDisplay
            )
        } else {
            reward.orEmpty()
        },
        showRewardValueText = rewardAmountPositive && displayActivityAmount,
        dateInfoText = getActivityDateString(resources),
        dateInfoTextColor = when {
            // Expiry is checked first, so an expired UHC activity still gets lightish_grey; only a
            // non-expired activity in the UHC app gets uhc_gray.
            isActivityExpired() -> R.color.lightish_grey
            appInfo.isGalvovan -> R.color.lightish_grey
            appInfo.isUhc -> R.color.uhc_gray
            else -> R.color.lightish_grey
        },
        completedDateText = getCompletedDateText(resources),
        shouldDividerExtendToEnd = appInfo.isUhc,
        activityImageContentDescription = iconName?.let { resources.getString(it.getContentDescription()) },
        activityImage = iconName?.getDrawableResource(),
        activityNameIconImage = when {
            // Pending gatekeeper is checked before the other gatekeeper states, so a pending
            // activity gets no name icon; its state is shown by the clock icon in
            // completedActivityIconImage instead.
            isActivityPendingGatekeeper() -> null
            isActivityGatekeeper() -> R.drawable.ic_gatekeeper
            isActivityLockedByGatekeeper() -> R.drawable.ic_gatekept
            else -> null
        },
        completedActivityIconImage = when {
            // The pending clock takes precedence over the completed check mark when both
            // conditions hold.
            isActivityPendingGatekeeper() -> R.drawable.ic_pending_gatekeeper_clock
            isActivityComplete() -> R.drawable.ic_status_completed
            else -> null
        },
        completedTextVisible = isActivityComplete(),
        onViewClicked = ContainedOnClick(
            value = getItemNavigationData(parentIdData),
            onClick = { navData -> navData?.let(onActivityItemClicked) },
        ),
        daysCheckedInText = checkInData?.daysCheckedInText,
        checkInProgressIcons = checkInData?.checkInProgressIcons,
        giftCardColor = if (isActivityExpired()) R.color.neutral_charcoal else if (appInfo.isUhc) R.color.uhc_brand_blue else R.color.fancy_green,
        showRURARepeatDescription = hasRURAAmountData() && !isFullRewardAmountEarned() && !isActivityExpired(),
        RURARepeatDescription = resources.getString(
            R.string.po_activity_RURA_repeat_limit_text,
            repeatInfo?.repeatUntilRewardAmountDisplay,
        ),
    )
}

private fun POActivityData.getCheckInData(resources: Resources): CheckInData? {
    // Only non-expired GymCheckIn activities get a check-in row; everything else returns null,
    // which leaves both check-in fields of the card null.
    return if (activityInfo.activityType == "GymCheckIn" && !isActivityExpired()) {
        // Without completedData the row defaults to 0 check-ins out of 12.
        val checkedInCount = completedData?.count ?: 0
        val maxPossibleCheckIns = completedData?.max ?: 12
        // A null canSubRepeatNow is treated as not allowed today.
        val canCheckInToday = activityInfo.canSubRepeatNow ?: false

        val checkInProgressIcons = mutableListOf<CheckInProgressIcon>()

        // With a count of 0 the range 1..0 is empty, so no checked-in icons are added.
        for (i in 1..checkedInCount) {
            checkInProgressIcons.add(CheckInProgressIcon.CHECKED_IN)
        }

        // Only the first remaining day can be checked in today
        val leftOverCheckInDaysCount = maxPossibleCheckIns - checkedInCount
        // If the count reaches or exceeds the max, this range is empty. Example: 3 of 12 with
        // canCheckInToday gives 3 CHECKED_IN, 1 CAN_CHECK_IN_TODAY and 8 FUTURE_CHECK_IN icons.
        for (i in 1..leftOverCheckInDaysCount) {
            when {
                i == 1 && canCheckInToday -> checkInProgressIcons.add(CheckInProgressIcon.CAN_CHECK_IN_TODAY)
                else -> checkInProgressIcons.add(CheckInProgressIcon.FUTURE_CHECK_IN)
            }
        }
        // Every icon except the last gets a right margin. The text shows the raw count and max,
        // such as 3 of 12, even when the count is larger than the max.
        CheckInData(
            checkInProgressIcons.mapIndexed { index, icon ->
                CheckInProgressIconContent(
                    checkInProgressIcon = icon,
                    includeRightMargin = index != checkInProgressIcons.size - 1
                )
            },
            daysCheckedInText = resources.getString(
                R.string.po_activity_card_days_checked_in_x_of_y,
                checkedInCount,
                maxPossibleCheckIns
            )
        )
    } else {
        null
    }
}
