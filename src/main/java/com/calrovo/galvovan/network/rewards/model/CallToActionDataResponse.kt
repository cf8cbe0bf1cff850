/*
 * Describes one call to action: a required type plus optional value, label and button options.
 */
package com.calrovo.galvovan.network.rewards.model

data class CallToActionDataResponse(
    val ctaType: String,
    val ctaValue: String?,
    val ctaDisplay: String?,
    val completedButtonCtaName: String?,
    val persistCtaButton: Boolean?,
)
