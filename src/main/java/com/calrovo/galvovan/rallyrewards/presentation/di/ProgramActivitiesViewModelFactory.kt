package com.calrovo.galvovan.rallyrewards.presentation.di

import com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities.ProgramActivitiesViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Needs one caller-supplied parameter, the id of the tab to start on.
 */
object ProgramActivitiesViewModelFactory : (Scope, ParametersHolder) -> ProgramActivitiesViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ProgramActivitiesViewModel {
        // The tab id must be the first parameter; it is a String and is not checked for
        // emptiness.
        val (startTabId: String) = params

        return ProgramActivitiesViewModel(
            startTabId = startTabId,
            poInteractor = scope.get(),
            sectionerUtil = scope.get(),
            resources = scope.get(),
            appInfo = scope.get(),
        )
    }
}
