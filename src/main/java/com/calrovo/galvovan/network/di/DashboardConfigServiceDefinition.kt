/*
 * Koin definition that resolves DashboardConfigService by delegating to NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.rewards.network.DashboardConfigService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DashboardConfigServiceDefinition : Function2<Scope, ParametersHolder, DashboardConfigService> {
    /**
     * Neither the scope nor the parameters are read, so every lookup yields whatever NetworkHelper
     * creates.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DashboardConfigService {
        return NetworkHelper.createDashboardConfigService()
    }
}
