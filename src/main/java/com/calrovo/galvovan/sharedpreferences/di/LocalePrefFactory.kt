/*
 * Creates a LocalePref for Koin from one dependency resolved from the scope by its inferred type;
 * lookup parameters are ignored.
 */
package com.calrovo.galvovan.sharedpreferences.di

import com.calrovo.galvovan.sharedpreferences.LocalePref
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocalePrefFactory : (Scope, ParametersHolder) -> LocalePref {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LocalePref {
        return LocalePref(
            scope.get(),
        )
    }
}
