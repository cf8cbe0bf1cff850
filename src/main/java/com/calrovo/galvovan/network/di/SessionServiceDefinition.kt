package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.SessionService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for SessionService; ignores scope and parameters entirely and delegates to
 * NetworkHelper.
 */
internal object SessionServiceDefinition : Function2<Scope, DefinitionParameters, SessionService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SessionService {
        return NetworkHelper.createSessionService()
    }
}
