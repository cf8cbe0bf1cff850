/*
 * Supplies Koin with an SsoLinkService built by NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.SsoLinkService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SsoLinkServiceDefinition :
    Function2<Scope, ParametersHolder, SsoLinkService> {
    /**
     * Neither the scope nor the parameters are consulted, and the instance comes solely from
     * NetworkHelper.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SsoLinkService {
        return NetworkHelper.createSsoLinkService()
    }
}
