/*
 * Presentation item for one select choice, holding its button text, voText and whether the button
 * shows.
 */
package com.calrovo.galvovan.minisurvey.presentation.model

import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer

internal data class MiniSurveySelectChoiceItem(
    val answer: MiniSurveyAnswer.Select,
    val btnString: String,
    val voText: String,
    val isButtonVisible: Boolean
): MiniSurveyItem()
