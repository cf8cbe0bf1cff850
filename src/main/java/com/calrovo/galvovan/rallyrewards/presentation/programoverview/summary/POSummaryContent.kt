package com.calrovo.galvovan.rallyrewards.presentation.programoverview.summary

/**
 * logoUrl must be non-null even when showClientLogo is false; only description may be null.
 */
data class POSummaryContent(
    val showPOSummary:Boolean, // to check if we should show/hide the summary
    val showClientLogo: Boolean, // to check if we should show/hide client logo
    val logoUrl: String, // Client logo URL
    val description: String?, // Description of the component
    val trackerContent: TrackerContent // All the info need to show on tracker component
)
