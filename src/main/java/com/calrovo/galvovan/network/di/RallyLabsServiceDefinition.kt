/*
 * Koin definition that hands out the RallyLabsService built by NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.RallyLabsService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RallyLabsServiceDefinition : Function2<Scope, ParametersHolder, RallyLabsService> {
    /**
     * The Koin scope and parameters are not read, so lookup arguments cannot influence the
     * returned service.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RallyLabsService {
        return NetworkHelper.createRallyLabsService()
    }
}
