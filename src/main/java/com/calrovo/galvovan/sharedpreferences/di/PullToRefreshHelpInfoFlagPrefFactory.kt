/*
 * Creates a PullToRefreshHelpInfoFlagPref for Koin from its one constructor dependency, which is
 * resolved from the scope by type. Parameters passed at lookup are never read.
 */
package com.calrovo.galvovan.sharedpreferences.di

import com.calrovo.galvovan.sharedpreferences.PullToRefreshHelpInfoFlagPref
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PullToRefreshHelpInfoFlagPrefFactory : (Scope, ParametersHolder) -> PullToRefreshHelpInfoFlagPref {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PullToRefreshHelpInfoFlagPref {
        return PullToRefreshHelpInfoFlagPref(
            scope.get(),
        )
    }
}
