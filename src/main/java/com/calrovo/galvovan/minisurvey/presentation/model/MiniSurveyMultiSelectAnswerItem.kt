/*
 * Presentation item for one multi-select option, holding its selection state and two optional
 * voice-over strings.
 */
package com.calrovo.galvovan.minisurvey.presentation.model

import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer

/**
 * The private selectedVO and unSelectedVO still count in equality, and either may be null.
 */
internal data class MiniSurveyMultiSelectAnswerItem(
    val answer: MiniSurveyAnswer.Select,
    val selected: Boolean,
    private val selectedVO: String?,
    private val unSelectedVO: String?
): MiniSurveyItem()
