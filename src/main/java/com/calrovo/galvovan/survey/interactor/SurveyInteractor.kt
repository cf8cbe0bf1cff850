package com.calrovo.galvovan.survey.interactor

import com.calrovo.galvovan.common.interactor.Interactor

/**
 * The health survey's state and the label it is shown under.
 */
interface SurveyInteractor : Interactor {
    suspend fun surveyState(): SurveyState

    suspend fun surveyLabel(): SurveyLabel
}
