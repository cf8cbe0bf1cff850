package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

/**
 * One call-to-action button of the activity details: its label and what a tap does.
 */
data class CtaButtonData(
    val label: String,
    val onClick: () -> Unit
)
