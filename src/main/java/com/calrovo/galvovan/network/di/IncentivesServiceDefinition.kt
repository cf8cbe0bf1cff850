package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.IncentivesService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for IncentivesService; scope and parameters go unused, NetworkHelper builds the
 * service.
 */
internal object IncentivesServiceDefinition : Function2<Scope, DefinitionParameters, IncentivesService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IncentivesService {
        return NetworkHelper.createIncentivesService()
    }
}
