/*
 * Declares three fixed mini survey flow values: ADA, GINA and OLD.
 */
package com.calrovo.galvovan.minisurvey.interactor

enum class MiniSurveyFlow {
    ADA,
    GINA,
    OLD
}
