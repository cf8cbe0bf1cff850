/*
 * Koin definition that returns the SplunkService produced by NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.infrastructure.logging.SplunkService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SplunkServiceDefinition : Function2<Scope, ParametersHolder, SplunkService> {
    /**
     * Both arguments go unused, so parameters passed when Koin resolves this service have no
     * effect.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SplunkService {
        return NetworkHelper.createSplunkService()
    }
}
