/*
 * Binds the RewardsPref interface to RewardsPrefImpl, so injection sites depend only on the
 * interface. Its single dependency is resolved from the Koin scope.
 */
package com.calrovo.galvovan.sharedpreferences.di

import com.calrovo.galvovan.sharedpreferences.RewardsPref
import com.calrovo.galvovan.sharedpreferences.RewardsPrefImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RewardsPrefFactory : (Scope, ParametersHolder) -> RewardsPref {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RewardsPref {
        return RewardsPrefImpl(
            scope.get(),
        )
    }
}
