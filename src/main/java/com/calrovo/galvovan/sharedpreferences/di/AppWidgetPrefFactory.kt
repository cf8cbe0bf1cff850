/*
 * Creates an AppWidgetPref for Koin from one dependency, which is resolved from the scope by type;
 * the call parameters go unused.
 */
package com.calrovo.galvovan.sharedpreferences.di

import com.calrovo.galvovan.sharedpreferences.AppWidgetPref
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppWidgetPrefFactory : (Scope, ParametersHolder) -> AppWidgetPref {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AppWidgetPref {
        return AppWidgetPref(
            scope.get()
        )
    }
}
