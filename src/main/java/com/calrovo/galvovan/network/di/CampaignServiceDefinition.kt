package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.services.CampaignService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CampaignServiceDefinition :
    Function2<Scope, DefinitionParameters, CampaignService> {
    /**
     * Runs only on first resolution; Koin hands out the cached CampaignService afterwards.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): CampaignService {
        return NetworkHelper.createCampaignService()
    }
}
