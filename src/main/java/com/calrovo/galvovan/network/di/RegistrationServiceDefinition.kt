/*
 * Supplies Koin with a RegistrationService built by NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.user.RegistrationService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RegistrationServiceDefinition :
    Function2<Scope, ParametersHolder, RegistrationService> {
    /**
     * Resolves nothing from the scope, so it puts no ordering constraint on other Koin bindings.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegistrationService {
        return NetworkHelper.createRegistrationService()
    }
}
