/*
 * Holds the display state of one single-select question page: the survey page it shows, its texts,
 * an optional image and button text, the answer choices, and the current selection and error.
 */
package com.calrovo.galvovan.minisurvey.presentation

import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer
import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyPage

/**
 * As a data class, its equality and copy() cover every constructor field, including the private
 * ones.
 */
data class SingleSelectPageContent(
    override val miniSurveyPage: MiniSurveyPage.Question.SingleSelect,
    override val title: String,
    override val description: String?,
    private val image: Image?,
    val answers: List<MiniSurveyAnswer.Select>,
    override val ctaText: String?,
    val errorByAnswerId: Pair<String, String>?,
    private val selectedAnswerId: String?,
    private val error: String?,
) : QuestionPageContent()
