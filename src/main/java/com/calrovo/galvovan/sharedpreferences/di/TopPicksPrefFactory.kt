/*
 * Builds a TopPicksPref from two dependencies resolved in the Koin scope: a positional first
 * argument and a named appInfo, each found by inferred type.
 */
package com.calrovo.galvovan.sharedpreferences.di

import com.calrovo.galvovan.sharedpreferences.TopPicksPref
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TopPicksPrefFactory : (Scope, ParametersHolder) -> TopPicksPref {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TopPicksPref {
        return TopPicksPref(
            scope.get(),
            appInfo = scope.get(),
        )
    }
}
