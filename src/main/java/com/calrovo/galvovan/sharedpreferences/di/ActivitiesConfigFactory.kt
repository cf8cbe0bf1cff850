/*
 * Exposes ActivitiesConfig to Koin as ActivitiesConfigImpl, so consumers see only the interface.
 * The activitiesPref argument is fetched from the scope and call parameters are ignored.
 */
package com.calrovo.galvovan.sharedpreferences.di

import com.calrovo.galvovan.common.model.ActivitiesConfig
import com.calrovo.galvovan.sharedpreferences.model.ActivitiesConfigImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ActivitiesConfigFactory : (Scope, ParametersHolder) -> ActivitiesConfig {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ActivitiesConfig {
        return ActivitiesConfigImpl(
            activitiesPref = scope.get(),
        )
    }
}
