/*
 * Presentation item for one input answer and its current value, which is null when unset.
 */
package com.calrovo.galvovan.minisurvey.presentation.model

import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer

/**
 * The private chapterName is hidden from callers but still counts in equality.
 */
internal data class MiniSurveyInputAnswerItem(
    val answer: MiniSurveyAnswer.Input,
    val value: String?,
    private val chapterName: String
) : MiniSurveyItem()
