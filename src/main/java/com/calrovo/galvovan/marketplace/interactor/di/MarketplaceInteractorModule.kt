/*
 * Registers Koin factory bindings so every request for MarketplaceInteractor builds a new
 * MarketplaceInteractorImpl from the resolved MarketplaceService and a cache interactor.
 */
package com.calrovo.galvovan.marketplace.interactor.di

import com.calrovo.galvovan.marketplace.interactor.MarketplaceCacheInteractor
import com.calrovo.galvovan.marketplace.interactor.MarketplaceCacheInteractorImpl
import com.calrovo.galvovan.marketplace.interactor.MarketplaceInteractor
import com.calrovo.galvovan.marketplace.interactor.MarketplaceInteractorImpl
import com.calrovo.galvovan.rewards.network.MarketplaceService
import org.koin.dsl.module

val marketplaceInteractorModule = module {

    // A factory rather than a single, so each injection gets its own cache instance.
    factory<MarketplaceCacheInteractor> { MarketplaceCacheInteractorImpl() }

    factory<MarketplaceInteractor> {
        MarketplaceInteractorImpl(
            get<MarketplaceService>(),
            get<MarketplaceCacheInteractor>()
        )
    }

}
