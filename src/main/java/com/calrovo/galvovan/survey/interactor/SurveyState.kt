/*
 * States returned by surveyState; RESET comes from the reset check, not the status.
 */
package com.calrovo.galvovan.survey.interactor

enum class SurveyState {
    NOT_STARTED,
    IN_PROGRESS,
    COMPLETED,
    NOT_PERMITTED,
    RESET
}
