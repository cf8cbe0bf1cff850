/*
 * Supplies Koin with a StrideService built by NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.StrideService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StrideServiceDefinition : Function2<Scope, ParametersHolder, StrideService> {
    /**
     * Ignores its arguments, so any parameters supplied at injection time are discarded.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): StrideService {
        return NetworkHelper.createStrideService()
    }
}
