/*
 * Registers LocationInteractor in Koin as a factory, so each injection builds a new
 * LocationInteractorImpl from a Context, LocationService, LocationSettingsClient and
 * UserLocationPref resolved from the same graph.
 */
package com.calrovo.galvovan.location.interactor.di

import android.content.Context
import com.calrovo.galvovan.location.interactor.LocationInteractor
import com.calrovo.galvovan.location.interactor.LocationInteractorImpl
import com.calrovo.galvovan.location.setting.client.LocationSettingsClient
import com.calrovo.galvovan.network.location.LocationService
import com.calrovo.galvovan.sharedpreferences.UserLocationPref
import org.koin.dsl.module

val locationInteractorModule = module {
    // Koin throws at resolution time if any of these four types has no definition, so their
    // modules must be loaded before a LocationInteractor is requested.
    factory<LocationInteractor> {
        LocationInteractorImpl(
            context = get<Context>(),
            locationService = get<LocationService>(),
            locationSettingsClient = get<LocationSettingsClient>(),
            userLocationPref = get<UserLocationPref>()
        )
    }
}
