/*
 * Presentation item for one Likert-scale option and whether it is chosen.
 */
package com.calrovo.galvovan.minisurvey.presentation.model

import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer

/**
 * The private isSelected still counts in equals, so two items that differ only in selection are
 * unequal.
 */
internal data class MiniSurveyLikertScaleAnswerItem(
    val answer: MiniSurveyAnswer.Select,
    private val isSelected: Boolean
): MiniSurveyItem()
