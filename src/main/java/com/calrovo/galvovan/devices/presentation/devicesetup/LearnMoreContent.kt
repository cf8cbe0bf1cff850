/*
 * Only headerText is required; faqText takes any CharSequence, so it can hold styled text.
 */
package com.calrovo.galvovan.devices.presentation.devicesetup

data class LearnMoreContent(
    val headerText: String,
    val summaryText: String = "",
    val descriptionText: String = "",
    val isFaqEnabled: Boolean = false,
    val faqText: CharSequence = ""
)
