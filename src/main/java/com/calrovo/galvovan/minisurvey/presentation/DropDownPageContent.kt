/*
 * Holds the display state of a dropdown question page: its texts, optional image, selectable
 * answers and error fields. The selected answer id is private, so it is not exposed as a property.
 */
package com.calrovo.galvovan.minisurvey.presentation

import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer
import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyPage

data class DropDownPageContent(
    override val miniSurveyPage: MiniSurveyPage.Question.DropDown,
    override val title: String,
    override val description: String?,
    val defaultDropdownText: String?,
    val image: Image?,
    val answers: List<MiniSurveyAnswer.Select>,
    override val ctaText: String?,
    val errorByAnswerId: Pair<String, String>?,
    private val selectedAnswerId: String?,
    val error: String?,
) : QuestionPageContent()
