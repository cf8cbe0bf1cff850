/*
 * Bundles the check-in progress icons with the days-checked-in text, so both travel as one value.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.ext

import com.calrovo.galvovan.rallyrewards.presentation.programoverview.checkinprogress.CheckInProgressIconContent

internal data class CheckInData(
    val checkInProgressIcons: List<CheckInProgressIconContent>,
    val daysCheckedInText: String
)
