/*
 * Holds an optional captcha value, an optional target count and the attestation completion data.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

data class OnStartAttestationData(
    val captchaToShow: String?,
    val targetCompletedCount: Int?,
    val completionData: AttestationCompletionData,
)
