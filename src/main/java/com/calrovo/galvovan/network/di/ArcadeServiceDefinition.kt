/*
 * Koin definition that obtains an ArcadeService from NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.benefits.ArcadeService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ArcadeServiceDefinition : Function2<Scope, ParametersHolder, ArcadeService> {
    /**
     * Both arguments go unused, so the scope and any lookup parameters never change the result.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ArcadeService {
        return NetworkHelper.createArcadeService()
    }
}
