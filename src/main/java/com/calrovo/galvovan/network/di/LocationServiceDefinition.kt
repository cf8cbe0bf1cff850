/*
 * Koin definition that returns the LocationService produced by NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.location.LocationService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocationServiceDefinition : Function2<Scope, ParametersHolder, LocationService> {
    /**
     * The result never depends on the scope or parameters, since neither is read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocationService {
        return NetworkHelper.createLocationService()
    }
}
