package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.LocationService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for LocationService; scope and parameters go unused, NetworkHelper builds the
 * service.
 */
internal object LocationServiceDefinition : Function2<Scope, DefinitionParameters, LocationService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LocationService {
        return NetworkHelper.createLocationService()
    }
}
