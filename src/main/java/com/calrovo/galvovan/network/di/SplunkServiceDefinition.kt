package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.SplunkService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for SplunkService; ignores scope and parameters entirely and delegates to
 * NetworkHelper.
 */
internal object SplunkServiceDefinition : Function2<Scope, DefinitionParameters, SplunkService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SplunkService {
        return NetworkHelper.createSplunkService()
    }
}
