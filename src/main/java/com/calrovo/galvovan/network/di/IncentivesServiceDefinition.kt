/*
 * Koin definition that delegates IncentivesService creation to NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.rewards.network.IncentivesService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IncentivesServiceDefinition : Function2<Scope, ParametersHolder, IncentivesService> {
    /**
     * Both arguments are ignored, so parameters supplied when resolving this service make no
     * difference.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IncentivesService {
        return NetworkHelper.createIncentivesService()
    }
}
