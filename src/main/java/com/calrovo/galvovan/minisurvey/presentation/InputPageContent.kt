/*
 * Holds the display state of an input question page: texts, answers, the required input count and
 * validation errors.
 */
package com.calrovo.galvovan.minisurvey.presentation

import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer
import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyPage

data class InputPageContent(
    override val miniSurveyPage: MiniSurveyPage.Question.Input,
    override val title: String,
    override val description: String?,
    private val image: Image?,
    val chapterName: String,
    val isDouble: Boolean,
    val answers: List<MiniSurveyAnswer>,
    override val ctaText: String?,
    val minimumRequiredInputs: Int,
    private val areMinimumRequiredInputsSatisfied: Boolean,
    val validationErrors: Map<String, Set<ValidationError>>?,
    val error: String?,
    private val selectedAnswerIds: Set<String>,
) : QuestionPageContent()
