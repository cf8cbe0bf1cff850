/*
 * Supplies Koin with the ServerEnvironment held by ServerEnvironmentProvider rather than building
 * a new one.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.server.ServerEnvironment
import com.calrovo.galvovan.network.server.ServerEnvironmentProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServerEnvironmentDefinition :
    Function2<Scope, ParametersHolder, ServerEnvironment> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ServerEnvironment {
        // The property is read at invocation time, so Koin receives whatever the provider holds at
        // that moment.
        return ServerEnvironmentProvider.serverEnvironment
    }
}
