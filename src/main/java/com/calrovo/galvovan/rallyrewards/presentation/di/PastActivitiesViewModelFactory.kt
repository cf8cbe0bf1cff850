package com.calrovo.galvovan.rallyrewards.presentation.di

import com.calrovo.galvovan.rallyrewards.presentation.programoverview.pastactivities.PastActivitiesViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PastActivitiesViewModelFactory : (Scope, ParametersHolder) -> PastActivitiesViewModel {

    /**
     * The toolbar title is read from index 0 as a String; other parameters are ignored.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): PastActivitiesViewModel =
        PastActivitiesViewModel(
            toolbarTitle = params.elementAt(0, String::class),
            poInteractor = scope.get(),
            resources = scope.get(),
            appInfo = scope.get(),
        )
}
