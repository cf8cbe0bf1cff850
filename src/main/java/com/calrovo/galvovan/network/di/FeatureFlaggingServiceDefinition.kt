/*
 * Supplies Koin with a FeatureFlaggingService created through NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.FeatureFlaggingService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * As a Function2 over Scope and ParametersHolder, the object matches Koin's definition lambda
 * shape and can be registered directly.
 */
internal object FeatureFlaggingServiceDefinition :
    Function2<Scope, ParametersHolder, FeatureFlaggingService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FeatureFlaggingService {
        return NetworkHelper.createFeatureFlaggingService()
    }
}
