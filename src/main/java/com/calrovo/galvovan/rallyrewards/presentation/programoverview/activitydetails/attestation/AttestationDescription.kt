/*
 * Lists the kinds of attestation description as a sealed hierarchy, so a when over it can be
 * exhaustive without an else branch. Eight singletons mark kinds that carry no data, while
 * WithDate carries labels, error flags and messages, and callbacks for a date-based submission.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation

import java.time.LocalDateTime

sealed class AttestationDescription {
    object RallyMiniSurvey : AttestationDescription()
    object ReimbursementProof : AttestationDescription()
    object ExternalUrl : AttestationDescription()
    object ExternalContent : AttestationDescription()
    object Content : AttestationDescription()
    object Video : AttestationDescription()
    object Verify : AttestationDescription()
    object OnlineForm : AttestationDescription()
    /**
     * onDateSelected gives back a Boolean for each picked date, and onSubmit receives the date to
     * submit; because these are lambdas, equality of two instances depends on sharing the same
     * callback objects.
     */
    data class WithDate(
        val agreementField: String?,
        val dateErrorMessage: String,
        val dateLabel: String?,
        val submissionLabel: String?,
        val validatedDate: LocalDateTime?,
        val onDateSelected: (dateTime: LocalDateTime) -> Boolean,
        val onSubmit: (dateTime: LocalDateTime) -> Unit,
        val dateValidationErrorMessage: String = "",
        val showDateError: Boolean,
        val showSocialActivityError: Boolean = false,
        val socialActivityDescription: String = ""
    ) : AttestationDescription()
}
