/*
 * Koin definition that delegates ProductAuthorizationService creation to NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.ProductAuthorizationService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Being an object, a single stateless instance serves every module registration that refers to it.
 */
internal object ProductAuthorizationServiceDefinition : Function2<Scope, ParametersHolder, ProductAuthorizationService> {
    /**
     * Scope and parameters are ignored, so only NetworkHelper decides what is returned.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProductAuthorizationService {
        return NetworkHelper.createProductAuthorizationService()
    }
}
