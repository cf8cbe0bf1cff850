/*
 * Creates an ActivitiesPref for Koin from its single dependency, which is resolved from the scope
 * by type; call parameters are not read.
 */
package com.calrovo.galvovan.sharedpreferences.di

import com.calrovo.galvovan.sharedpreferences.ActivitiesPref
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ActivitiesPrefFactory : (Scope, ParametersHolder) -> ActivitiesPref {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ActivitiesPref {
        return ActivitiesPref(
            scope.get()
        )
    }
}
