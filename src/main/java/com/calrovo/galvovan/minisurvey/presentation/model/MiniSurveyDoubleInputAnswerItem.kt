/*
 * Presentation item that pairs two input answers with their current values in one survey item.
 */
package com.calrovo.galvovan.minisurvey.presentation.model

import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer

/**
 * Either value may be null independently; the private chapterName still takes part in equality.
 */
internal data class MiniSurveyDoubleInputAnswerItem(
    val answer1: MiniSurveyAnswer.Input,
    val answer2: MiniSurveyAnswer.Input,
    val value1: String?,
    val value2: String?,
    private val chapterName: String
) : MiniSurveyItem()
