/*
 * Registers a Koin factory that builds SurveyInteractorImpl from four injected dependencies and
 * exposes it as SurveyInteractor.
 */
package com.calrovo.galvovan.survey.interactor.di

import com.calrovo.galvovan.survey.interactor.SurveyInteractor
import com.calrovo.galvovan.survey.interactor.SurveyInteractorImpl
import org.koin.dsl.module

val surveyInteractorModule = module {
    // Factory scope gives each injection a new instance, and every get() resolves by its
    // constructor parameter type.
    factory<SurveyInteractor> {
        // SurveyService, UserInteractor, Clock, LocaleProvider
        SurveyInteractorImpl(
            get(),
            get(),
            get(),
            get(),
        )
    }
}
