/*
 * Registers a Koin factory that builds a RewardsInteractorImpl from the shared and rally reward
 * services each time a RewardsInteractor is requested.
 */
package com.calrovo.galvovan.rewards.interactor.di

import com.calrovo.galvovan.network.rewards.SharedRewardsService
import com.calrovo.galvovan.rewards.network.RallyRewardsService
import com.calrovo.galvovan.rewards.interactor.RewardsInteractor
import com.calrovo.galvovan.rewards.interactor.RewardsInteractorImpl
import org.koin.dsl.module

val rewardsInteractorModule = module {
    // Factory scope gives every injection its own new instance.
    factory<RewardsInteractor> {
        RewardsInteractorImpl(
            get<SharedRewardsService>(),
            get<RallyRewardsService>(),
        )
    }
}
