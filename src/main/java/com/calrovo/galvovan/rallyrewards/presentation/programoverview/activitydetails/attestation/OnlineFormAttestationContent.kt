/*
 * Holds immutable state for an online attestation form: its texts, the chosen date, per-field
 * error and voice-over strings, and which field layout to focus.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation

import com.calrovo.galvovan.rallyrewards.presentation.R

/**
 * Every optional field defaults to null, so a new instance has no date and no errors.
 */
data class OnlineFormAttestationContent(
    val title: String,
    val disclaimer: String,
    private val submitLabel: String,
    val selectedDate: DateValue? = null,
    val nameInputError: String? = null,
    val employerInputError: String? = null,
    val activityInputError: String? = null,
    val dateInputError: String? = null,
    val errorFocus: ErrorFocus? = null,
    val nameLayoutVoText: String? = null,
    val employerLayoutVoText: String? = null,
    val activityLayoutVoText: String? = null,
    val dateLayoutVoText: String? = null,
) {

    /**
     * Keeps the shown date apart from its accessibility description.
     */
    data class DateValue(
        val text: String,
        val contentDescription: String,
    )

    /**
     * Each constant carries the view id of its field's layout.
     */
    enum class ErrorFocus(val focusViewId: Int) {
        NAME(R.id.name_layout),
        EMPLOYER(R.id.employer_layout),
        ACTIVITY(R.id.activity_layout),
        DATE(R.id.date_layout),
    }
}
