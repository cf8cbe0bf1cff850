/*
 * Builds a click action that completes a form attestation at once through the view model, marking
 * it external-only and tagging analytics with attestation-form.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

@Suppress("FunctionName")
internal fun FormAttestationAction(
    model: ActivityDetailsViewModel,
    captchaText: String,
    targetCompletedCount: Int?
): () -> Unit = {
    model.completeAttestation(
        captchaText = captchaText,
        targetCompletedCount = targetCompletedCount,
        completionData = AttestationCompletionData(
            isExternalOnly = true,
            uiSectionForAnalytics = "attestation-form"
        )
    )
}
