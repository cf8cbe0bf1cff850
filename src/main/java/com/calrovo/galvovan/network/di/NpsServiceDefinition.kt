package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.NpsService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for NpsService; ignores scope and parameters entirely and delegates to
 * NetworkHelper.
 */
internal object NpsServiceDefinition : Function2<Scope, DefinitionParameters, NpsService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NpsService {
        return NetworkHelper.createNpsService()
    }
}
