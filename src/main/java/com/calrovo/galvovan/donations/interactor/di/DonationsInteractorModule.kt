/*
 * Registers a Koin factory that builds a new DonationsInteractorImpl for each DonationsInteractor
 * request, resolving its constructor dependency.
 */
package com.calrovo.galvovan.donations.interactor.di

import com.calrovo.galvovan.donations.interactor.DonationsInteractor
import com.calrovo.galvovan.donations.interactor.DonationsInteractorImpl
import org.koin.dsl.module

val donationsInteractorModule = module {
    factory<DonationsInteractor> { DonationsInteractorImpl(get()) }
}
