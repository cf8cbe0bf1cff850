/*
 * Multi-select question page content: question, texts, optional image, select answers and optional
 * error. As a data class, equals and copy cover all these properties, the private image included.
 */
package com.calrovo.galvovan.minisurvey.presentation

import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer
import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyPage

data class MultiSelectPageContent(
    override val miniSurveyPage: MiniSurveyPage.Question.MultiSelect,
    override val title: String,
    override val description: String?,
    private val image: Image?,
    val answers: List<MiniSurveyAnswer.Select>,
    override val ctaText: String?,
    val error: String?
) : QuestionPageContent()
