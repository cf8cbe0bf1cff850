package com.calrovo.galvovan.rallyrewards.presentation.di

import com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities.ProgramActivitiesViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Needs one caller-supplied parameter, the program id.
 */
object ProgramActivitiesViewModelFactory : (Scope, ParametersHolder) -> ProgramActivitiesViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ProgramActivitiesViewModel {
        // The program id must be the first parameter; it is a String and is not checked for
        // emptiness.
        val (programId: String) = params

        return ProgramActivitiesViewModel(
            programId = programId,
            poInteractor = scope.get(),
            poActivitySectionerUtil = scope.get(),
            resources = scope.get(),
            appInfo = scope.get(),
        )
    }
}
