/*
 * Three named survey flow variants, defined here as plain constants.
 */
package com.calrovo.galvovan.survey.interactor

enum class SurveyFlow {
    ADA,
    GINA,
    OLD
}
