/*
 * Registers Koin factories for the gym check-in interactors, so each injection builds a new
 * instance.
 */
package com.calrovo.galvovan.gymcheckin.interactor.di

import android.location.Geocoder
import com.calrovo.galvovan.gymcheckin.interactor.AddressSearchInteractor
import com.calrovo.galvovan.gymcheckin.interactor.AddressSearchInteractorImpl
import com.calrovo.galvovan.gymcheckin.interactor.GymCheckInInteractor
import com.calrovo.galvovan.gymcheckin.interactor.GymCheckInInteractorImpl
import org.koin.dsl.module

val gymCheckInInteractorModule = module {
    // Geocoder needs an Android Context, so resolution fails unless the graph supplies one.
    factory { Geocoder(get()) }

    // Receives the Geocoder built by the factory above.
    factory<AddressSearchInteractor> {
        AddressSearchInteractorImpl(
            placesClient = get(),
            geocoder = get(),
        )
    }

    // Gets the address search interactor from the factory above, plus the service, program
    // overview interactors, UUID provider and clock.
    factory<GymCheckInInteractor> {
        GymCheckInInteractorImpl(
            gymCheckInService = get(),
            programOverviewInteractor = get(),
            programOverviewCacheInteractor = get(),
            addressSearchInteractor = get(),
            uuidProvider = get(),
            clock = get(),
        )
    }
}
