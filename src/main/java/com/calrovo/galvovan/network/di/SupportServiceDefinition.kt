/*
 * Koin definition that obtains the SupportService from NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.SupportService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SupportServiceDefinition : Function2<Scope, ParametersHolder, SupportService> {
    /**
     * Scope and parameters are ignored, leaving NetworkHelper alone to determine the instance
     * returned.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SupportService {
        return NetworkHelper.createSupportService()
    }
}
