/*
 * Builds an action that opens the external URL in a browser tab and stores a pending
 * OnStartAttestationData in the view model's content, rather than completing the attestation at
 * once, with the attestation-externalurl analytics section.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

@Suppress("FunctionName")
internal fun ExternalUrlAttestationAction(
    model: ActivityDetailsViewModel,
    externalUrl: String,
    captchaText: String,
    targetCompletedCount: Int?
): () -> Unit = {
    model.openBrowserTab(externalUrl)
    model.content = model.content.copy(
        triggerAttestationData = OnStartAttestationData(
            captchaText = captchaText,
            targetCompletedCount = targetCompletedCount,
            completionData = AttestationCompletionData(
                isExternalOnly = true,
                uiSectionForAnalytics = "attestation-externalurl"
            )
        )
    )
}
