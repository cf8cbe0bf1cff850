/*
 * Posts an attestation for one activity at the given date through the view model's interactor,
 * then reports success or failure to analytics when completionData names a UI section.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

import java.time.LocalDateTime

@Suppress("TooGenericExceptionCaught")
internal suspend fun ActivityDetailsViewModel.completeAttestationTask(
    activityId: String,
    date: LocalDateTime,
    completionData: AttestationCompletionData
) = try {
    interactor.postActivityAttestation(activityId, date)
    // A null uiSectionForAnalytics skips the success analytic entirely.
    completionData.uiSectionForAnalytics?.run {
        this@completeAttestationTask.sendAttestationCompletedAnalytic(this, true)
    }
} catch (e: Exception) {
    completionData.uiSectionForAnalytics?.run {
        this@completeAttestationTask.sendAttestationCompletedAnalytic(this, false)
    }
    // The failure analytic is sent first, and then the original exception is rethrown so callers
    // still see the error.
    throw e
}
