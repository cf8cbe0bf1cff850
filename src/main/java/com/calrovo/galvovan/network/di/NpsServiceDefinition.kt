/*
 * Koin definition that obtains the NpsService from NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.NpsService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NpsServiceDefinition : Function2<Scope, ParametersHolder, NpsService> {
    /**
     * Both arguments go unused, so the scope and lookup parameters never change the result.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): NpsService {
        return NetworkHelper.createNpsService()
    }
}
