/*
 * Builds a ProgramDetailsViewModel as a Koin factory entirely from the Scope; the caller's
 * parameters are never read.
 */
package com.calrovo.galvovan.rallyrewards.presentation.di

import android.content.res.Resources

import com.calrovo.galvovan.choicerewards.interactor.ChoiceRewardsInteractor
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.rallyrewards.interactor.RallyRewardsBundleInteractor
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.programdetails.ProgramDetailsViewModel
import com.calrovo.galvovan.rewards.flags.RewardsFlags

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ViewModel factory for the program details screen
 */
object ProgramDetailsViewModelFactory : (Scope, ParametersHolder) -> ProgramDetailsViewModel {
    /**
     * Arguments are passed by position, so their order must follow the constructor. The first
     * seven take their type from the matching constructor parameter, so reordering them changes
     * which dependency is requested. Any lookup fails if the scope has no definition for that
     * type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ProgramDetailsViewModel =
        ProgramDetailsViewModel(scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get<Resources>(),
            scope.get<RallyRewardsBundleInteractor>(),
            scope.get<RewardsFlags>(),
            scope.get<NumberFormatter>(),
            scope.get<ChoiceRewardsInteractor>()

        )
}
