/*
 * Configures an attestation prompt with its labels, agreement text, external content,
 * confirmation, date prompt and mini-survey fields.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

/**
 * Every field is nullable, so confirmRequired can be true, false or null, and
 * rallyMiniSurveyContent is private yet still counts in equals and hashCode.
 */
data class AttestationData(
    val attestType: String?,
    val buttonLabel: String?,
    val agreement: String?,
    val externalContent: String?,
    val externalURL: String?,
    val submissionLabel: String?,
    val disclaimer: String?,
    val confirmRequired: Boolean?,
    val confirmText: String?,
    val dateLabel: String?,
    val dateErrorMessage: String?,
    private val rallyMiniSurveyContent: String?,
    val rallyMiniSurveyId: String?
)
