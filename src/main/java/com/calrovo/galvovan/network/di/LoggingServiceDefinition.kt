/*
 * Koin definition that obtains the LoggingService from NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.LoggingService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoggingServiceDefinition : Function2<Scope, ParametersHolder, LoggingService> {
    /**
     * Scope and parameters are unused here, so lookup arguments cannot alter the LoggingService
     * returned.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoggingService {
        return NetworkHelper.createLoggingService()
    }
}
