package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.RegistrationService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RegistrationServiceDefinition :
    Function2<Scope, DefinitionParameters, RegistrationService> {
    /**
     * Called once by the single binding, so every consumer shares one RegistrationService
     * instance.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): RegistrationService {
        return NetworkHelper.createRegistrationService()
    }
}
