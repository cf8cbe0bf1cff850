/*
 * Pairs a call-to-action label with the callback to run when it is clicked.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

data class CtaDescription(
    val text: String,
    val onClick: () -> Unit
)
