/*
 * Suspends on the view model's survey interactor and returns the survey label it gives back.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

import com.calrovo.galvovan.survey.interactor.SurveyLabel

internal suspend fun loadSurveyLabel(model: HealthProfileViewModel): SurveyLabel =
    model.surveyInteractor.surveyLabel()
