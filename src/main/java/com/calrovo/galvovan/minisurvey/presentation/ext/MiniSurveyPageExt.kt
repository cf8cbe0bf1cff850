/*
 * Builds analytics attributes for a survey page and reads the error page's title and body from
 * string resources.
 */
package com.calrovo.galvovan.minisurvey.presentation.ext

import android.content.res.Resources

import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyPage
import com.calrovo.galvovan.minisurvey.presentation.R

fun MiniSurveyPage.getAmplitudeAttrs(isReset: Boolean, isRetakeAllowed: Boolean): Map<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    // Non-question pages get an empty map, so callers can pass the result along without checking
    // the page type.
    if (this !is MiniSurveyPage.Question) return map

    map.put("Survey ID", surveyId)
    map.put("Survey Category", surveyCategory)
    map.put("Survey Type", surveyType)
    // Both flags are passed through from the caller, so a question page's map always holds exactly
    // five entries.
    map.put("Is Survey Reset", isReset)
    map.put("Is Survey Retake", isRetakeAllowed)
    return map
}

fun Resources.getMiniSurveyErrorPageTitle(): String {
    return getString(R.string.mini_survey_error_page_title)
}

fun Resources.getMiniSurveyErrorPageBody(): String {
    return getString(R.string.mini_survey_error_page_body)
}
