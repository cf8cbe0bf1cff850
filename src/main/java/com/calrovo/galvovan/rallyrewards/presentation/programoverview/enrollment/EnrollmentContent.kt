/*
 * Holds the text, image and step list for the rewards enrollment screen, with defaults standing in
 * until contentReady is true, and derives whether the terms link is shown.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.enrollment

import com.calrovo.galvovan.common.ext.isNotNullOrBlank

data class EnrollmentContent(
    val contentReady: Boolean = false,
    val pageTitle: String = "",
    val sectionHeroImg: String = "",
    val sectionHeadline: String = "",
    val sectionBody: String = "",
    val termsLegalStatement: String = "",
    val termsLink: String? = null,
    val termsPrimaryCtaLabel: String = "",
    val termsSecondaryCtaLabel: String = "",
    val stepsHeadline: String = "",
    val steps: List<StepContent> = listOf()
) {
    /**
     * Computed once at construction, so a copy() with a new termsLink gets a freshly derived flag.
     */
    val isTermsLinkVisible = termsLink.isNotNullOrBlank()
}
