/*
 * Koin factory function that produces the PlanService from NetworkHelper.createPlanService,
 * without reading the scope or the supplied parameters.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.benefits.PlanService
import com.calrovo.galvovan.network.util.NetworkHelper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MainNetworkModulePlanService : (Scope, ParametersHolder) -> PlanService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PlanService = NetworkHelper.createPlanService()
}
