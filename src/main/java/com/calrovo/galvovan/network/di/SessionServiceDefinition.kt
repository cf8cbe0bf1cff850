/*
 * Koin definition that supplies SessionService by delegating to NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.user.SessionService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionServiceDefinition : Function2<Scope, ParametersHolder, SessionService> {
    /**
     * Neither the scope nor the parameters are used, so every resolution follows the same path.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SessionService {
        return NetworkHelper.createSessionService()
    }
}
