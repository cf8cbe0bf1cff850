/*
 * Supplies Koin with an SsoRedirectService built by NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.SsoRedirectService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Matching Koin's Scope.(ParametersHolder) -> T definition shape lets this object be passed where
 * a lambda would go.
 */
internal object SsoRedirectServiceDefinition :
    Function2<Scope, ParametersHolder, SsoRedirectService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SsoRedirectService {
        return NetworkHelper.createSsoRedirectService()
    }
}
