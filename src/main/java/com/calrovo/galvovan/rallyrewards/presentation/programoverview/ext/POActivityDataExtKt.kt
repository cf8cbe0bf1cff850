/*
 * Maps program-overview activity and section-header models into display content for the UI.
 * toPoActivityItemContent derives colors, icons, reward text and repeat text from the activity's
 * status checks and the app flags. It also pairs the item's navigation data with the click
 * callback. For gym check-in activities it calls getCheckInData, which builds one progress icon
 * per check-in day plus an "x of y" label. getCustomTitleOrDefault uses a non-empty custom title
 * first and otherwise picks a string resource by header subtype.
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
import kotlin.NoWhenBranchMatchedException
import kotlin.Unit

fun POActivityData.toPoActivityItemContent(
    isCardClickEnabled: Boolean,
    resources: Resources,
    appInfo: AppInfo,
    onActivityItemClicked: (ActivityItemNavData) -> Unit,
    activityParentIdData: POActivityParentIdData?,
): PoActivityItemContent {
    // Reward text needs a clickable card plus either a positive reward value or a true
    // rewardFromSub flag; a null rewardValue counts as 0.
    val showRewardText = ((activityInfo.rewardValue ?: 0) > 0 || activityInfo.rewardFromSub == true) &&
            isCardClickEnabled
    // Branches are checked in order, so expiry overrides the app branding color.
    val rewardTextColor = when {
        isActivityExpired() -> R.color.neutral_charcoal
        appInfo.isUhc -> R.color.uhc_brand_blue
        else -> R.color.fancy_green
    }
    // Only a UHC app with an unexpired activity that is not also flagged isGalvovan gets uhc_gray;
    // every other branch yields lightish_grey.
    val dateTextColor = when {
        isActivityExpired() -> R.color.lightish_grey
        appInfo.isGalvovan -> R.color.lightish_grey
        appInfo.isUhc -> R.color.uhc_gray
        else -> R.color.lightish_grey
    }
    // Pending-gatekeeper is checked first, so an activity that is both pending and complete shows
    // the clock icon.
    val statusIcon = when {
        isActivityPendingGatekeeper() -> R.drawable.ic_pending_gatekeeper_clock
        isActivityComplete() -> R.drawable.ic_status_completed
        else -> null
    }
    // Because of branch order, an activity that is itself a gatekeeper shows ic_gatekeeper even if
    // it is also locked by one.
    val gatekeeperIcon = when {
        isActivityPendingGatekeeper() -> null // pending gatekeeper activities only show the status icon
        isActivityGatekeeper() -> R.drawable.ic_gatekeeper
        isActivityLockedByGatekeeper() -> R.drawable.ic_gatekept
        else -> null
    }

    // Completed repeat-until-amount activities show earned-versus-limit text instead of the
    // reward; the repeatInfo values are passed to the format even when null.
    val displayText = if (showRURARepeatInfo() && isActivityComplete()) {
        resources.getString(
            R.string.po_activity_RURA_completed_text,
            repeatInfo?.rewardAmountEarnedDisplay,
            repeatInfo?.repeatUntilRewardAmountDisplay,
        )
    } else {
        reward
    }
    // Null for non-check-in or expired activities, which leaves both check-in fields below null.
    val checkInData = getCheckInData(resources)

    return PoActivityItemContent(
        title = title,
        displayText = displayText,
        showRewardText = showRewardText,
        date = getActivityDateString(resources),
        dateTextColor = dateTextColor,
        completedDate = getCompletedDateText(resources),
        hasUhcAppInfo = appInfo.isUhc,
        iconContentDescription = iconName?.let { resources.getString(it.getContentDescription()) },
        iconRes = iconName?.let { it.getDrawableResource() },
        onClick = ContainedOnClick(
            arg = getItemNavigationData(activityParentIdData),
            onClick = onActivityItemClicked,
        ),
        statusIcon = statusIcon,
        showProgressIndicator = isActivityPendingGatekeeper() || isActivityComplete(),
        daysCheckedInText = checkInData?.daysCheckedInText,
        checkInProgressIcons = checkInData?.checkInProgressIcons,
        rewardTextColor = rewardTextColor,
        gatekeeperIcon = gatekeeperIcon,
        showRUraRepeatText = hasRURAAmountData() && !isFullRewardAmountEarned() && !isActivityExpired(),
        rUraRepeatText = resources.getString(
            R.string.po_activity_RURA_repeat_limit_text,
            repeatInfo?.repeatUntilRewardAmountDisplay,
        ),
    )
}

/**
 * Returns icons in order: checked-in days, then the remaining days, the first of which marks today
 * if a repeat is allowed now. Example: count 3, max 12, canSubRepeatNow true gives 3 CHECKED_IN, 1
 * CAN_CHECK_IN_TODAY and 8 FUTURE_CHECK_IN, with text args 3 and 12.
 */
private fun POActivityData.getCheckInData(resources: Resources): CheckInData? {
    if (activityInfo.activityType != "GymCheckIn" || isActivityExpired()) return null
    val currentProgress = completedData?.count ?: 0
    // Without completedData the card shows 0 of 12 days.
    val totalDays = completedData?.max ?: 12 // default number of check-ins without progress data
    val canCheckInToday = activityInfo.canSubRepeatNow ?: false
    val checkInProgressIcons = mutableListOf<CheckInProgressIcon>()
    // first, add past and current check ins
    for (day in 1..currentProgress) {
        checkInProgressIcons.add(CheckInProgressIcon.CHECKED_IN)
    }
    // next, add future check ins
    for (day in 1..(totalDays - currentProgress)) {
        val icon = if (day == 1 && canCheckInToday) {
            CheckInProgressIcon.CAN_CHECK_IN_TODAY
        } else {
            CheckInProgressIcon.FUTURE_CHECK_IN
        }
        checkInProgressIcons.add(icon)
    }
    val daysCheckedInText = resources.getString(
        R.string.po_activity_card_days_checked_in_x_of_y,
        currentProgress,
        totalDays,
    )
    return CheckInData(
        checkInProgressIcons = checkInProgressIcons.mapIndexed { index, icon ->
            CheckInProgressIconContent(
                iconRes = icon,
                addDividerAfter = index != checkInProgressIcons.lastIndex,
            )
        },
        daysCheckedInText = daysCheckedInText,
    )
}

/**
 * A non-empty customTitle on any header wins; otherwise the subtype picks the title, and a subtype
 * not listed throws NoWhenBranchMatchedException.
 */
fun POSectionHeader.getCustomTitleOrDefault(resources: Resources): String = when {
    this.customTitle?.isNotEmpty() == true -> this.customTitle!!
    // Reached only when customTitle is null or empty, so a Custom header here returns that value
    // as it stands.
    this is POSectionHeader.Custom -> customTitle
    this is POSectionHeader.Discard -> ""
    this is POSectionHeader.Featured -> resources.getString(R.string.po_section_featured_title)
    this is POSectionHeader.Recommended -> resources.getString(R.string.po_section_recommended_title)
    this is POSectionHeader.Standard.Available -> resources.getString(R.string.po_section_available_title)
    this is POSectionHeader.Standard.Bonus -> resources.getString(R.string.po_section_bonus_title)
    this is POSectionHeader.Standard.Completed -> resources.getString(R.string.po_section_completed_title)
    this is POSectionHeader.Standard.Gatekeeper -> resources.getString(R.string.po_section_gatekeeper_title)
    this is POSectionHeader.Standard.LockedByGatekeeper -> resources.getString(R.string.po_section_locked_by_gatekeeper_title)
    this is POSectionHeader.Standard.PendingGatekeeper -> resources.getString(R.string.po_section_pending_gatekeeper_title)
    this is POSectionHeader.Standard.Upcoming -> resources.getString(R.string.po_section_upcoming_title)
    else -> throw NoWhenBranchMatchedException()
}
