/*
 * Builds a click action that completes a video attestation at once through the view model, marking
 * it external-only and tagging analytics with attestation-video.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

@Suppress("FunctionName")
internal fun VideoAttestationAction(
    model: ActivityDetailsViewModel,
    captchaText: String,
    targetCompletedCount: Int?
): () -> Unit = {
    model.completeAttestation(
        captchaText = captchaText,
        targetCompletedCount = targetCompletedCount,
        completionData = AttestationCompletionData(
            isExternalOnly = true,
            uiSectionForAnalytics = "attestation-video"
        )
    )
}
