package com.calrovo.galvovan.rallyrewards.presentation.programoverview.checkinprogress

/**
 * The list item that shows this check-in day.
 */
fun CheckInProgressIconContent.toItem(): CheckInProgressIconItem = CheckInProgressIconItem(this)
