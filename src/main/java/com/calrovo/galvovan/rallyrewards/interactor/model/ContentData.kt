/*
 * Carries the text for a terms-and-steps page: title, hero section, legal terms with two button
 * labels, and an ordered step list.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

/**
 * Only termsLink may be null, so every other field must be given a value when the object is built.
 */
data class ContentData(
    val pageTitle: String,
    val sectionHeroImg: String,
    val sectionHeadline: String,
    val sectionBody: String,
    val termsLegalStatement: String,
    val termsLink: String?,
    val termsPrimaryCtaLabel: String,
    val termsSecondaryCtaLabel: String,
    val stepsHeadline: String,
    val steps: List<StepData>,
)
