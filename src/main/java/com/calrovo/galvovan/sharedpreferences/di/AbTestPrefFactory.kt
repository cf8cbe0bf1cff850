/*
 * Builds an AbTestPref for Koin, filling both constructor arguments from the scope by their
 * inferred parameter types and ignoring any call parameters.
 */
package com.calrovo.galvovan.sharedpreferences.di

import com.calrovo.galvovan.sharedpreferences.AbTestPref
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AbTestPrefFactory : (Scope, ParametersHolder) -> AbTestPref {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AbTestPref {
        return AbTestPref(
            scope.get(),
            scope.get(),
        )
    }
}
