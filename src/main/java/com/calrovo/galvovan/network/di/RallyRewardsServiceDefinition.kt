/*
 * Supplies Koin with a RallyRewardsService built by NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.rewards.network.RallyRewardsService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Implements Function2 over Scope and ParametersHolder, so it can stand in for a Koin definition
 * lambda.
 */
internal object RallyRewardsServiceDefinition :
    Function2<Scope, ParametersHolder, RallyRewardsService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RallyRewardsService {
        return NetworkHelper.createRallyRewardsService()
    }
}
