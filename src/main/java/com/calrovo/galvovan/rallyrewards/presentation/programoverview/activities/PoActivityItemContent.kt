/*
 * Holds the display values for one program-overview activity card and works out, on first access,
 * which parts of the card should show. Each image and icon flag is true when its drawable id is
 * non-null. The check-in progress, date and checked-in flags come from the check-in icon list and
 * completedTextVisible, and dateTextVisible and showCheckedInText build on
 * showCheckInProgressIcons.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.calrovo.galvovan.common.ui.callbacks.ContainedOnClick
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.checkinprogress.CheckInProgressIcon
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.checkinprogress.CheckInProgressIconContent

data class PoActivityItemContent(
    val customTitle: String,
    val rewardValue: String,
    val showRewardValueText: Boolean,
    val dateInfoText: String,
    @ColorInt val dateInfoTextColor: Int,
    val completedDateText: String,
    val shouldDividerExtendToEnd: Boolean,
    val activityImageContentDescription: String?,
    @DrawableRes val activityImage: Int?,
    @DrawableRes val activityNameIconImage: Int?,
    @DrawableRes val completedActivityIconImage: Int?,
    val onViewClicked: ContainedOnClick<ActivityItemNavData>,
    val completedTextVisible: Boolean,
    val daysCheckedInText: String?,
    val checkInProgressIcons: List<CheckInProgressIconContent>?,
    @ColorInt val giftCardColor: Int,
    val showRURARepeatDescription: Boolean,
    val RURARepeatDescription: String
) {
    val shouldShowActivityImage: Boolean by lazy {
        activityImage != null
    }
    val activityNameIconVisible: Boolean by lazy {
        activityNameIconImage != null
    }
    val completedIconVisible: Boolean by lazy {
        completedActivityIconImage != null
    }
    val showCheckInProgressIcons: Boolean by lazy {
        // Elvis binds tighter than &&, so a null icon list gives false. Otherwise the value is
        // true only when at least one icon is CHECKED_IN and the completed text is hidden.
        checkInProgressIcons?.any { it.checkInProgressIcon == CheckInProgressIcon.CHECKED_IN } ?: false &&
            !completedTextVisible
    }
    val dateTextVisible: Boolean by lazy {
        // When the card is not completed, the date row and the progress icons exclude each other:
        // one shows and the other is hidden.
        !completedTextVisible && !showCheckInProgressIcons
    }
    val showDaysCompletedThisMonth: Boolean by lazy {
        showCheckInProgressIcons
    }
    val showCheckedInText: Boolean by lazy {
        // For example, icons [CHECKED_IN, CHECKED_IN] give true, but adding a CAN_CHECK_IN_TODAY
        // icon gives false. The == true turns a null list into false.
        showCheckInProgressIcons && checkInProgressIcons?.none {
            it.checkInProgressIcon == CheckInProgressIcon.CAN_CHECK_IN_TODAY
        } == true
    }
}
