/*
 * Registers a Koin factory, so each request for a DonationsInteractor builds a new
 * DonationsInteractorImpl with the injected DonationsService.
 */
package com.calrovo.galvovan.donations.interactor.di

import com.calrovo.galvovan.donations.interactor.DonationsInteractor
import com.calrovo.galvovan.donations.interactor.DonationsInteractorImpl
import com.calrovo.galvovan.rewards.network.DonationsService
import org.koin.dsl.module

val donationsInteractorModule = module {
    factory<DonationsInteractor> {
        DonationsInteractorImpl(get<DonationsService>())
    }
}
