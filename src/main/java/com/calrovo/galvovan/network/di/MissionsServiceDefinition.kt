/*
 * Koin definition that supplies MissionsService through NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.MissionsService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MissionsServiceDefinition : Function2<Scope, ParametersHolder, MissionsService> {
    /**
     * Neither argument is consulted, so any parameters given to Koin at resolution are dropped.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MissionsService {
        return NetworkHelper.createMissionsService()
    }
}
