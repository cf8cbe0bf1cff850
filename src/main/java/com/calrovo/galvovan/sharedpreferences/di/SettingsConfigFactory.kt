/*
 * Provides the SettingsConfig interface as SettingsConfigImpl, which is built around the value the
 * Koin scope resolves for settingsPref. Parameters passed at lookup go unused.
 */
package com.calrovo.galvovan.sharedpreferences.di

import com.calrovo.galvovan.common.model.SettingsConfig
import com.calrovo.galvovan.sharedpreferences.model.SettingsConfigImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsConfigFactory : (Scope, ParametersHolder) -> SettingsConfig {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SettingsConfig {
        return SettingsConfigImpl(
            settingsPref = scope.get(),
        )
    }
}
