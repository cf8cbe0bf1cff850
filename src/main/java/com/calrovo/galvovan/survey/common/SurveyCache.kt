/*
 * Keeps one survey status in memory, starting at NOT_STARTED until updated.
 */
package com.calrovo.galvovan.survey.common

class SurveyCache {
    private var surveyStatus: SurveyStatus = SurveyStatus.NOT_STARTED

    fun updateSurveyStatus(status: SurveyStatus) {
        surveyStatus = status
    }
}
