package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.SweepstakesService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for SweepstakesService; scope and parameters are ignored, creation is left to
 * NetworkHelper.
 */
internal object SweepstakesServiceDefinition : Function2<Scope, DefinitionParameters, SweepstakesService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SweepstakesService {
        return NetworkHelper.createSweepstakesService()
    }
}
