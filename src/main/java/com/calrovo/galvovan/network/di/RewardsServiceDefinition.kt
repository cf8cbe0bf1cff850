/*
 * Supplies Koin with a RewardsService built by NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.RewardsService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RewardsServiceDefinition : Function2<Scope, ParametersHolder, RewardsService> {
    /**
     * The parameters holder is ignored, so values passed at injection time do not change the
     * result.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RewardsService {
        return NetworkHelper.createRewardsService()
    }
}
