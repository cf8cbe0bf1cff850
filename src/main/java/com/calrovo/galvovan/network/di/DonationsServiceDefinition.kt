/*
 * Koin definition that supplies the DonationsService from NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.rewards.network.DonationsService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DonationsServiceDefinition : Function2<Scope, ParametersHolder, DonationsService> {
    /**
     * The Koin scope and parameters go unused, so callers cannot shape the instance through them.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DonationsService {
        return NetworkHelper.createDonationsService()
    }
}
