/*
 * Supplies Koin with a RallyAgeService built by NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.RallyAgeService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RallyAgeServiceDefinition : Function2<Scope, ParametersHolder, RallyAgeService> {
    /**
     * Injection parameters and the scope are both unused, and construction is left wholly to
     * NetworkHelper.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RallyAgeService {
        return NetworkHelper.createRallyAgeService()
    }
}
