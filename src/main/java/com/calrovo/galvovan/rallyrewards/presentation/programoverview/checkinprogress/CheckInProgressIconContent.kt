/*
 * Pairs one day's check-in state with whether a gap follows it.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.checkinprogress

data class CheckInProgressIconContent(
    val checkInProgressIcon: CheckInProgressIcon,
    val includeRightMargin: Boolean
)
