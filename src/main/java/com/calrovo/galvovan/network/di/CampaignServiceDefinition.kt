/*
 * Supplies Koin with a CampaignService built by NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.benefits.CampaignService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Shaped as Function2 with Scope first, so it fits where Koin expects a Scope.(ParametersHolder)
 * -> T definition.
 */
internal object CampaignServiceDefinition :
    Function2<Scope, ParametersHolder, CampaignService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CampaignService {
        return NetworkHelper.createCampaignService()
    }
}
