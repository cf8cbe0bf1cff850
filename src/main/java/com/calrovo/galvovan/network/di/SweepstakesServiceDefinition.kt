/*
 * Koin definition that supplies the SweepstakesService built by NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.SweepstakesService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SweepstakesServiceDefinition : Function2<Scope, ParametersHolder, SweepstakesService> {
    /**
     * Neither argument is consulted, so whatever Koin passes at resolution time has no bearing on
     * the service returned.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SweepstakesService {
        return NetworkHelper.createSweepstakesService()
    }
}
