/*
 * Koin definition that hands out the CrossCarrierService built by NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.benefits.CrossCarrierService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CrossCarrierServiceDefinition : Function2<Scope, ParametersHolder, CrossCarrierService> {
    /**
     * Scope and parameters are ignored, so what Koin passes at resolution time has no effect on
     * the service returned.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CrossCarrierService {
        return NetworkHelper.createCrossCarrierService()
    }
}
