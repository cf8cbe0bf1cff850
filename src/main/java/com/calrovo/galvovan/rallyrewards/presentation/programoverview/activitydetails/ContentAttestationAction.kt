/*
 * Builds a click action that completes a content attestation at once through the view model,
 * marking it external-only and tagging analytics with the attestation-content section.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

@Suppress("FunctionName")
internal fun ContentAttestationAction(
    model: ActivityDetailsViewModel,
    captchaText: String,
    targetCompletedCount: Int?
): () -> Unit = {
    model.completeAttestation(
        captchaText = captchaText,
        targetCompletedCount = targetCompletedCount,
        completionData = AttestationCompletionData(
            isExternalOnly = true,
            uiSectionForAnalytics = "attestation-content"
        )
    )
}
