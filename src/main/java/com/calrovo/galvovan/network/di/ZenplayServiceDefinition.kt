/*
 * Supplies Koin with a ZenplayService built by NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.ZenplayService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ZenplayServiceDefinition : Function2<Scope, ParametersHolder, ZenplayService> {
    /**
     * Scope and parameters go unused, and the returned service is whatever
     * NetworkHelper.createZenplayService produces.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ZenplayService {
        return NetworkHelper.createZenplayService()
    }
}
