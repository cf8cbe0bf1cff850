/*
 * Presentation item for a dropdown built from a list of select answers, with default text and
 * content description.
 */
package com.calrovo.galvovan.minisurvey.presentation.model

import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer
import com.calrovo.galvovan.minisurvey.presentation.Image

/**
 * The image is nullable, so a dropdown item may carry no picture.
 */
internal data class MiniSurveyDropDownAnswerItem(
    val answer: List<MiniSurveyAnswer.Select>,
    val defaultDropdownText: String,
    val defaultDropdownContentDesc: String,
    val image: Image?
): MiniSurveyItem()
