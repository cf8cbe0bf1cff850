/*
 * Koin factory that creates a YourOverviewViewModel from two scope-resolved dependencies and
 * ignores the caller's parameters.
 */
package com.calrovo.galvovan.rallyrewards.presentation.di

import com.calrovo.galvovan.rallyrewards.presentation.giftcards.youroverview.YourOverviewViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object YourOverviewViewModelFactory : Function2<Scope, ParametersHolder, YourOverviewViewModel> {
    /**
     * The type of each get() is inferred from the matching constructor parameter.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = YourOverviewViewModel(
        scope.get(),
        scope.get()
    )
}
