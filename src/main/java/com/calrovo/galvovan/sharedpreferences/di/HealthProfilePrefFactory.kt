/*
 * Creates a HealthProfilePref for Koin from its single dependency, which is resolved from the
 * scope by type; call parameters are not consulted.
 */
package com.calrovo.galvovan.sharedpreferences.di

import com.calrovo.galvovan.sharedpreferences.HealthProfilePref
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HealthProfilePrefFactory : (Scope, ParametersHolder) -> HealthProfilePref {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): HealthProfilePref {
        return HealthProfilePref(
            scope.get()
        )
    }
}
