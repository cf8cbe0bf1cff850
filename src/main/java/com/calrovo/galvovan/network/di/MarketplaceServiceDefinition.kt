/*
 * Supplies Koin with a MarketplaceService built by NetworkHelper.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.rewards.network.MarketplaceService
import com.calrovo.galvovan.network.util.NetworkHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MarketplaceServiceDefinition :
    Function2<Scope, ParametersHolder, MarketplaceService> {
    /**
     * Whatever NetworkHelper.createMarketplaceService returns is handed to Koin unchanged, and the
     * parameters holder is ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MarketplaceService {
        return NetworkHelper.createMarketplaceService()
    }
}
