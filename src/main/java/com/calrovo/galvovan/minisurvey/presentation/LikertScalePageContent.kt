/*
 * Display state for a Likert-scale question page: the selectable answers, an optional public error
 * text, and the id of the selected answer, or null if none.
 */
package com.calrovo.galvovan.minisurvey.presentation

import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer
import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyPage

data class LikertScalePageContent(
    override val miniSurveyPage: MiniSurveyPage.Question.LikertScale,
    override val title: String,
    override val description: String?,
    val answers: List<MiniSurveyAnswer.Select>,
    override val ctaText: String?,
    val error: String?,
    val selectedAnswerId: String?,
    ) : QuestionPageContent()
