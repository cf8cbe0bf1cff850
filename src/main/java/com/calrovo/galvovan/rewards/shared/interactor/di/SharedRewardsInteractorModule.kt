/*
 * Registers Koin factory bindings, so each lookup of SharedRewardsInteractor or
 * InternalLinkCtaParser builds a new instance from dependencies resolved at that moment.
 */
package com.calrovo.galvovan.rewards.shared.interactor.di

import com.calrovo.galvovan.network.infrastructure.ServerEnvironment
import com.calrovo.galvovan.common.model.ProductAuthorizationConfig
import com.calrovo.galvovan.network.rewards.SharedRewardsService
import com.calrovo.galvovan.rewards.shared.interactor.InternalLinkCtaParser
import com.calrovo.galvovan.rewards.shared.interactor.SharedRewardsInteractor
import com.calrovo.galvovan.rewards.shared.interactor.SharedRewardsInteractorImpl
import org.koin.dsl.module

val rewardsSharedInteractorModule = module {
    factory<SharedRewardsInteractor> {
        SharedRewardsInteractorImpl(
            get<SharedRewardsService>()
        )
    }

    // ServerEnvironment and ProductAuthorizationConfig must be defined in a loaded Koin module, or
    // resolving the parser throws at runtime.
    factory<InternalLinkCtaParser> {
        InternalLinkCtaParser(
            get<ServerEnvironment>(),
            get<ProductAuthorizationConfig>()
        )
    }
}
