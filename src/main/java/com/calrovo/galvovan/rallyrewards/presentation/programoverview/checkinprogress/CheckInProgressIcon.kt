/*
 * Maps each day's check-in state to two view settings: whether the current-day marker shows, and
 * which status drawable the check-in icon displays.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.checkinprogress

import androidx.annotation.DrawableRes
import com.calrovo.galvovan.rallyrewards.presentation.R

enum class CheckInProgressIcon(val currentDayIconVisible: Boolean, @DrawableRes val checkInIcon: Int) {
    CHECKED_IN(
        currentDayIconVisible = false,
        checkInIcon = R.drawable.ic_sub_status_completed
    ),
    /**
     * Only this state shows the current-day marker. It shares the not-started drawable with
     * FUTURE_CHECK_IN.
     */
    CAN_CHECK_IN_TODAY(
        currentDayIconVisible = true,
        checkInIcon = R.drawable.ic_sub_status_not_started
    ),
    FUTURE_CHECK_IN(
        currentDayIconVisible = false,
        checkInIcon = R.drawable.ic_sub_status_not_started
    )
}
