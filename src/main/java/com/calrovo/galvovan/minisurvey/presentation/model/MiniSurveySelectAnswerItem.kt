/*
 * Presentation item for one single-select option, with a public flag saying whether it is
 * selected.
 */
package com.calrovo.galvovan.minisurvey.presentation.model

import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer

internal data class MiniSurveySelectAnswerItem(
    val answer: MiniSurveyAnswer.Select,
    val isSelected: Boolean
): MiniSurveyItem()
