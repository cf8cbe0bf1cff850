package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

import org.threeten.bp.LocalDateTime

/**
 * Lists the kinds of attestation an activity can describe. Only WithDate carries data. The rest
 * are single objects, so they can be compared by identity or matched in a when.
 */
sealed class AttestationDescription {
    object Video : AttestationDescription()

    /**
     * WithDate bundles the date field's texts and validation state with two callbacks, one for
     * choosing a date and one for submitting. Data class equality compares every property,
     * including the two function values. Both callbacks take the chosen LocalDateTime, and
     * validatedDate stays nullable so that no date can be shown as selected.
     */
    data class WithDate(
        val agreementField: String?,
        val dateErrorMessage: String,
        val dateLabel: String?,
        val showValidationError: Boolean,
        val submissionLabel: String?,
        val validatedDate: LocalDateTime?,
        val onDateSelected: (LocalDateTime) -> Unit,
        val onSubmit: (LocalDateTime) -> Unit
    ) : AttestationDescription()

    object Verify : AttestationDescription()

    object Content : AttestationDescription()

    object ExternalContent : AttestationDescription()

    object ExternalUrl : AttestationDescription()

    object RallyMiniSurvey : AttestationDescription()

    object GoToMissions : AttestationDescription()

    object OnlineForm : AttestationDescription()
}
