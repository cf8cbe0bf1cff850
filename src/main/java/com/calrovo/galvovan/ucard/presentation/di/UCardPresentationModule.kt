/*
 * Registers Koin view model factories for the hub and learn screens, then joins them with the
 * interactor module into uCardModule.
 */
package com.calrovo.galvovan.ucard.presentation.di

import android.content.res.Resources
import com.calrovo.galvovan.ucard.interactor.di.uCardInteractorModule
import com.calrovo.galvovan.ucard.presentation.hub.UCardHubViewModel
import com.calrovo.galvovan.ucard.presentation.learn.LearnType
import com.calrovo.galvovan.ucard.presentation.learn.UCardLearnViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Module that provides Hub and Learn view model dependencies.
 */

private val uCardPresentationModule = module {
    // Each get() call resolves a dependency from the Koin graph by the parameter's type.
    viewModel {
        UCardHubViewModel(
            resources = get<Resources>(),
            uCardInteractor = get(),
            rallyRewardsBundleInteractor = get(),
            rewardsFlags = get()
        )
    }
    // The learn view model's LearnType is not resolved from the graph; it must be passed as a
    // parameter when the view model is requested.
    viewModel { (type: LearnType) ->
        UCardLearnViewModel(
            resources = get<Resources>(),
            uCardInteractor = get(),
            rallyRewardsBundleInteractor = get(),
            type = type
        )
    }
}

val uCardModule = uCardInteractorModule + uCardPresentationModule
