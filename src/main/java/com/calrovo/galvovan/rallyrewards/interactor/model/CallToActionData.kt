/*
 * Describes a call-to-action button: its type, value, label and behaviour once completed.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

/**
 * A null persistCtaButton means the flag is unset, which differs from false.
 */
data class CallToActionData(
    val ctaType: POCtaTypeData?,
    val ctaValue: String?,
    val ctaDisplay: String?,
    val completedButtonCtaName: String?,
    val persistCtaButton: Boolean?,
)
