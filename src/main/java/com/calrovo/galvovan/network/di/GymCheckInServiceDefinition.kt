/*
 * Supplies Koin with a GymCheckInService built by NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.rewards.network.GymCheckInService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GymCheckInServiceDefinition :
    Function2<Scope, ParametersHolder, GymCheckInService> {
    /**
     * Nothing is resolved from the scope, so this definition does not depend on other Koin
     * bindings.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GymCheckInService {
        return NetworkHelper.createGymCheckInService()
    }
}
