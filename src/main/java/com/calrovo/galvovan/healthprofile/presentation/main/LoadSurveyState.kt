/*
 * Suspends on the view model's survey interactor and returns the survey state it gives back.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

import com.calrovo.galvovan.survey.interactor.SurveyState

internal suspend fun loadSurveyState(model: HealthProfileViewModel): SurveyState =
    model.surveyInteractor.surveyState()
