/*
 * Four survey progress values, distinct from the network model's same-named enum.
 */
package com.calrovo.galvovan.survey.common

enum class SurveyStatus {
    NOT_STARTED,
    IN_PROGRESS,
    COMPLETED,
    NOT_COMPLETED
}
