/*
 * Registers the mini-survey view model with Koin and exposes it together with the interactor
 * module.
 */
package com.calrovo.galvovan.minisurvey.presentation.di

import com.calrovo.galvovan.minisurvey.interactor.di.miniSurveyInteractorModule
import com.calrovo.galvovan.minisurvey.presentation.MiniSurveyViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

private val miniSurveyPresentationModule = module {
    // Each get() is resolved by type from the loaded modules, so all three constructor
    // dependencies must be declared somewhere.
    viewModel { MiniSurveyViewModel(get(), get(), get()) }
}

/**
 * Adding two Koin modules gives a list, which callers load as one unit.
 */
val miniSurveyModule = miniSurveyPresentationModule + miniSurveyInteractorModule
