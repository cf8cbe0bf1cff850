/*
 * Presentation item for one date-picker answer, with its display value and voText.
 */
package com.calrovo.galvovan.minisurvey.presentation.model

import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer

/**
 * The private chapterName is hidden from callers but still counts in equals, hashCode and copy.
 */
internal data class MiniSurveyDatePickerAnswerItem(
    val answer: MiniSurveyAnswer.DatePicker,
    val voText: String,
    val value: String,
    private val chapterName: String
): MiniSurveyItem()
