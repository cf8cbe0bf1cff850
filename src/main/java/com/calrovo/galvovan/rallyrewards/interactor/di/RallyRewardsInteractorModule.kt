/*
 * Registers the rewards interactors with Koin, so callers ask for an interface and get its
 * implementation, with constructor arguments filled by get() from definitions found by type. Every
 * entry is a factory, so each lookup builds a fresh instance and nothing here is shared between
 * callers. The POInteractor definition needs the cache, sectioner and image compressor defined in
 * this module, and SweepstakesInteractor needs RallyRewardsInteractor, so those entries must stay
 * registered.
 */
package com.calrovo.galvovan.rallyrewards.interactor.di

import com.calrovo.galvovan.rallyrewards.interactor.GiftCardsInteractor
import com.calrovo.galvovan.rallyrewards.interactor.GiftCardsInteractorImpl
import com.calrovo.galvovan.rallyrewards.interactor.ImageCompressor
import com.calrovo.galvovan.rallyrewards.interactor.ImageCompressorImpl
import com.calrovo.galvovan.rallyrewards.interactor.POActivitySectionerUtil
import com.calrovo.galvovan.rallyrewards.interactor.POActivitySectionerUtilImpl
import com.calrovo.galvovan.rallyrewards.interactor.POCacheInteractor
import com.calrovo.galvovan.rallyrewards.interactor.POCacheInteractorImpl
import com.calrovo.galvovan.rallyrewards.interactor.POInteractor
import com.calrovo.galvovan.rallyrewards.interactor.POInteractorImpl
import com.calrovo.galvovan.rallyrewards.interactor.RallyRewardsInteractor
import com.calrovo.galvovan.rallyrewards.interactor.RallyRewardsInteractorImpl
import com.calrovo.galvovan.rallyrewards.interactor.RewardsActivationInteractor
import com.calrovo.galvovan.rallyrewards.interactor.RewardsActivationInteractorImpl
import com.calrovo.galvovan.rallyrewards.interactor.RewardsSsoInteractor
import com.calrovo.galvovan.rallyrewards.interactor.RewardsSsoInteractorImpl
import com.calrovo.galvovan.rallyrewards.interactor.SweepstakesInteractor
import com.calrovo.galvovan.rallyrewards.interactor.SweepstakesInteractorImpl
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * This module must be in the module list passed at Koin start-up, or resolving any of these
 * interfaces fails at runtime.
 */
val rallyRewardsInteractorModule: Module = module {
    factory<GiftCardsInteractor> {
        GiftCardsInteractorImpl(
            rallyRewardsService = get(),
            appInfo = get(),
        )
    }

    factory<RallyRewardsInteractor> {
        RallyRewardsInteractorImpl(
            rallyRewardsService = get(),
        )
    }

    factory<POCacheInteractor> {
        // Built without arguments; because it is a factory, each POInteractor gets its own cache
        // object.
        POCacheInteractorImpl()
    }

    factory<POActivitySectionerUtil> {
        POActivitySectionerUtilImpl()
    }

    factory<ImageCompressor> {
        // This needs a Context definition in the graph, such as the one androidContext() registers
        // at start-up.
        ImageCompressorImpl(context = get())
    }

    factory<POInteractor> {
        // Each of the ten get() calls is resolved by the parameter's type, and a missing
        // definition throws when POInteractor is first requested.
        POInteractorImpl(
            cacheInteractor = get(),
            programOverviewService = get(),
            incentivesService = get(),
            dashboardConfigService = get(),
            server = get(),
            sectionerUtil = get(),
            appInfo = get(),
            choiceRewardsInteractor = get(),
            rewardsFlags = get(),
            imageCompressor = get(),
        )
    }

    factory<SweepstakesInteractor> {
        // rallyRewardsInteractor resolves to a new RallyRewardsInteractorImpl from the factory
        // above.
        SweepstakesInteractorImpl(
            service = get(),
            rallyRewardsInteractor = get(),
        )
    }

    factory<RewardsSsoInteractor> {
        RewardsSsoInteractorImpl(
            serverEnvironment = get(),
            ssoRedirectService = get(),
            authFacade = get(),
        )
    }

    factory<RewardsActivationInteractor> {
        RewardsActivationInteractorImpl(
            incentivesService = get(),
            rewardsCMSService = get(),
            arcadeService = get(),
            userData = get(),
            rallyIdProvider = get(),
        )
    }
}
