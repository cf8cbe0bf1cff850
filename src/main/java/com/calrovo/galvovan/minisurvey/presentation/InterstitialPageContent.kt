/*
 * Display state for an interstitial question page, with an optional image and call-to-action text;
 * its error string is private.
 */
package com.calrovo.galvovan.minisurvey.presentation

import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyPage

data class InterstitialPageContent(
    override val miniSurveyPage: MiniSurveyPage.Question.Interstitial,
    override val title: String,
    override val description: String?,
    val image: Image?,
    override val ctaText: String?,
    private val error: String?
) : QuestionPageContent()
