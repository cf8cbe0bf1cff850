/*
 * Binds MiniSurveyInteractor to a new MiniSurveyInteractorImpl each time Koin is asked for one.
 */
package com.calrovo.galvovan.minisurvey.interactor.di

import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyInteractor
import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyInteractorImpl
import org.koin.dsl.module

val miniSurveyInteractorModule = module {
    factory<MiniSurveyInteractor> {
        // Each get() resolves one constructor argument from the Koin graph by its type.
        MiniSurveyInteractorImpl(
            get(),
            get(),
            get(),
            get()
        )
    }
}
