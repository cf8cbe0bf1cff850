/*
 * Registers both FTUE interactors with Koin as factories, so each injection builds a new instance.
 */
package com.calrovo.galvovan.ftue.interactor.di

import com.calrovo.galvovan.ftue.interactor.FeatureAnnouncementInteractor
import com.calrovo.galvovan.ftue.interactor.FeatureAnnouncementInteractorImpl
import com.calrovo.galvovan.ftue.interactor.FtueInteractor
import com.calrovo.galvovan.ftue.interactor.FtueInteractorImpl

import java.time.Clock

import org.koin.dsl.module

val ftueInteractorModule = module {
    // The clock is fixed here to system UTC rather than resolved, while the service and the
    // preferences come from get().
    factory<FtueInteractor> { FtueInteractorImpl(get(), get(), Clock.systemUTC()) }
    factory<FeatureAnnouncementInteractor> { FeatureAnnouncementInteractorImpl(get(), get(), get()) }
}
