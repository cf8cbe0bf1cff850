/*
 * Binds the CommunitiesPref interface to CommunitiesPrefImpl, so consumers only see the interface.
 * Its single constructor dependency is taken from the Koin scope.
 */
package com.calrovo.galvovan.sharedpreferences.di

import com.calrovo.galvovan.sharedpreferences.CommunitiesPref
import com.calrovo.galvovan.sharedpreferences.CommunitiesPrefImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CommunitiesPrefFactory : (Scope, ParametersHolder) -> CommunitiesPref {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CommunitiesPref {
        return CommunitiesPrefImpl(
            scope.get()
        )
    }
}
