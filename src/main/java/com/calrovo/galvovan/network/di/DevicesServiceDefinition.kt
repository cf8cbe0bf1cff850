/*
 * Supplies Koin with a DevicesService built by NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.devices.network.DevicesService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DevicesServiceDefinition : Function2<Scope, ParametersHolder, DevicesService> {
    /**
     * Ignores both the scope and the parameters, so the result cannot vary with injection-time
     * arguments.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DevicesService {
        return NetworkHelper.createDevicesService()
    }
}
