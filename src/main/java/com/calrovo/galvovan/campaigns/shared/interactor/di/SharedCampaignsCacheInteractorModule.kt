/*
 * Registers the shared campaigns cache interactor with Koin, binding the interface to its
 * implementation.
 */
package com.calrovo.galvovan.campaigns.shared.interactor.di

import com.calrovo.galvovan.campaigns.shared.interactor.SharedCampaignsCacheInteractor
import com.calrovo.galvovan.campaigns.shared.interactor.SharedCampaignsCacheInteractorImpl
import org.koin.dsl.module

val sharedCampaignsCacheInteractorModule = module {
    // A Koin factory builds a new instance on every injection rather than sharing one.
    factory<SharedCampaignsCacheInteractor> {
        SharedCampaignsCacheInteractorImpl()
    }
}
