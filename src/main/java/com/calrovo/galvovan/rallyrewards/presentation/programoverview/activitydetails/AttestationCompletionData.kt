/*
 * Value holder of a postAttestation flag and a nullable analytics section string.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

data class AttestationCompletionData(
    val postAttestation: Boolean,
    val uiSectionForAnalytics: String?,
)
