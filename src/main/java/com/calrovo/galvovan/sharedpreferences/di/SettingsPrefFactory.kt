/*
 * Creates a SettingsPref for Koin from its single dependency, which is resolved from the scope by
 * type; call parameters are ignored.
 */
package com.calrovo.galvovan.sharedpreferences.di

import com.calrovo.galvovan.sharedpreferences.SettingsPref
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsPrefFactory : (Scope, ParametersHolder) -> SettingsPref {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SettingsPref {
        return SettingsPref(
            scope.get()
        )
    }
}
