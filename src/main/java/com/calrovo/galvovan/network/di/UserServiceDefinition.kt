/*
 * Supplies Koin with a UserService built by NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.UserService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserServiceDefinition : Function2<Scope, ParametersHolder, UserService> {
    /**
     * Resolves nothing from the scope, so this binding depends on no other Koin definitions.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserService {
        return NetworkHelper.createUserService()
    }
}
