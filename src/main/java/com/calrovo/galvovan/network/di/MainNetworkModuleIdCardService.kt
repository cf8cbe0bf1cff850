/*
 * Koin factory function that builds the IdCardService by delegating to
 * NetworkHelper.createIdCardService, ignoring the scope and any supplied parameters.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.benefits.IdCardService
import com.calrovo.galvovan.network.util.NetworkHelper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MainNetworkModuleIdCardService : (Scope, ParametersHolder) -> IdCardService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IdCardService = NetworkHelper.createIdCardService()
}
