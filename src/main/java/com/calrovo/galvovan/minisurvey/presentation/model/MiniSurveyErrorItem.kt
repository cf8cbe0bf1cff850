/*
 * Carries an error message tied to an answer id, or to none when null.
 */
package com.calrovo.galvovan.minisurvey.presentation.model

internal data class MiniSurveyErrorItem(
    val answerId: String?,
    val message: String
): MiniSurveyItem()
