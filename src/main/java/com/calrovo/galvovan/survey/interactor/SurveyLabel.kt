/*
 * The two survey names that surveyLabel picks between, based on the primary client.
 */
package com.calrovo.galvovan.survey.interactor

enum class SurveyLabel {
    HEALTH_ASSESSMENT,
    HEALTH_SURVEY
}
