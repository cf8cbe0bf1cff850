/*
 * Registers a Koin module that binds UCardInteractor to UCardInteractorImpl. It is a factory, so
 * each request builds a new instance, with three network services and a RallyIdProvider resolved
 * from the Koin graph.
 */
package com.calrovo.galvovan.ucard.interactor.di

import com.calrovo.galvovan.network.infrastructure.providers.RallyIdProvider
import com.calrovo.galvovan.rewards.network.ExternalUCardService
import com.calrovo.galvovan.rewards.network.RenewActiveService
import com.calrovo.galvovan.rewards.network.UCardService
import com.calrovo.galvovan.ucard.interactor.UCardInteractor
import com.calrovo.galvovan.ucard.interactor.UCardInteractorImpl
import org.koin.dsl.module

val uCardInteractorModule = module {
    factory<UCardInteractor> {
        UCardInteractorImpl(
            get<UCardService>(),
            get<ExternalUCardService>(),
            get<RenewActiveService>(),
            get<RallyIdProvider>()
        )
    }
}
