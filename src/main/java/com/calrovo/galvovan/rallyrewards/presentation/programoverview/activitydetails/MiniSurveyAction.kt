/*
 * Builds the mini-survey action, which does nothing when miniSurveyId is null and otherwise picks
 * a native or browser survey from the two flags.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityData

@Suppress("FunctionName")
internal fun MiniSurveyAction(
    model: ActivityDetailsViewModel,
    miniSurveyId: String?,
    miniSurveyUrl: String?,
    openNativeMiniSurvey: Boolean,
    openBrowserMiniSurvey: Boolean,
    data: POActivityData,
    captchaText: String,
    targetCompletedCount: Int?
): () -> Unit = {
    if (miniSurveyId != null) {
        // The native survey wins when both flags are true; it also stores a pending attestation
        // trigger with isExternalOnly set to false.
        if (openNativeMiniSurvey) {
            model.launchMiniSurvey(miniSurveyId, data.title)
            model.content = model.content.copy(
                triggerAttestationData = OnStartAttestationData(
                    captchaText,
                    targetCompletedCount,
                    AttestationCompletionData(false, "")
                )
            )
        } else if (miniSurveyUrl != null && openBrowserMiniSurvey) {
            // The browser path needs a non-null URL, runs it through redirectIfWerallyDomain
            // first, and stores no attestation trigger.
            model.openBrowserTab(model.ssoRedirectInteractor.redirectIfWerallyDomain(miniSurveyUrl))
        }
    }
}
