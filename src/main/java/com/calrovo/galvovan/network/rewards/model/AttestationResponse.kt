/*
 * Gson model describing an attestation step: button and submission labels, agreement and
 * disclaimer text, external content and link, confirmation settings, a date field's label and
 * error text, and mini-survey references.
 */
package com.calrovo.galvovan.network.rewards.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and Gson fills them by reflection, so callers must handle null for
 * any key the server omits, including the confirmRequired flag.
 */
data class AttestationResponse(
    @SerializedName("attestType")
    val attestType: String?,
    @SerializedName("buttonLabel")
    val buttonLabel: String?,
    @SerializedName("agreement")
    val agreement: String?,
    @SerializedName("externalContent")
    val externalContent: String?,
    @SerializedName("externalURL")
    val externalURL: String?,
    @SerializedName("submissionLabel")
    val submissionLabel: String?,
    @SerializedName("disclaimer")
    val disclaimer: String?,
    @SerializedName("confirmRequired")
    val confirmRequired: Boolean?,
    @SerializedName("confirmText")
    val confirmText: String?,
    @SerializedName("dateLabel")
    val dateLabel: String?,
    @SerializedName("dateErrorMessage")
    val dateErrorMessage: String?,
    @SerializedName("rallyMiniSurveyContent")
    val rallyMiniSurveyContent: String?,
    @SerializedName("rallyMiniSurveyId")
    val rallyMiniSurveyId: String?
)
