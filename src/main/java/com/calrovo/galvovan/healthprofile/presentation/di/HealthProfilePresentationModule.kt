/*
 * Registers Koin factories for the two health profile view models and joins them with the
 * interactor module into the exported healthProfileModule. Each factory takes some values as
 * parameters at lookup time and resolves the rest with get() from the graph. Callers must
 * therefore pass the parameters in the declared order and with the declared types.
 */
package com.calrovo.galvovan.healthprofile.presentation.di

import com.calrovo.galvovan.healthprofile.interactor.di.healthProfileInteractorModule
import com.calrovo.galvovan.healthprofile.presentation.main.HealthFactorDetailViewModel
import com.calrovo.galvovan.healthprofile.presentation.main.HealthProfileViewModel
import org.koin.dsl.module

private val healthProfilePresentationModule = module {
    // Because this is a factory, every lookup builds a new view model, and the five parameters are
    // matched by position rather than by name.
    factory { (
                  showTracker: Boolean,
                  defaultToTracker: Boolean,
                  splitTrackerDropDownByClassTypeNames: Boolean,
                  pickupPillIconUrl: String,
                  deliveryPillIconUrl: String
              )->
        HealthProfileViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            showTracker,
            defaultToTracker,
            get(),
            get(),
            pickupPillIconUrl,
            deliveryPillIconUrl,
            get()
        )
    }
    // Four Strings and then a Boolean are destructured by position, so passing them in another
    // order or with another type fails when the view model is resolved.
    factory {
            (
                detailActionButtonUrl: String,
                detailShowConnectedScale: String,
                detailDisconnectWearableUrl: String,
                detailConnectWearableUrl: String,
                createKeyResultTrackerVisibleInDetail: Boolean
            )->
        HealthFactorDetailViewModel(
            get(),
            get(),
            detailActionButtonUrl,
            detailShowConnectedScale,
            detailDisconnectWearableUrl,
            detailConnectWearableUrl,
            createKeyResultTrackerVisibleInDetail,
            get(),
            get()
        )
    }
}

/**
 * The + joins the two modules into a list, so loading healthProfileModule loads both of them.
 */
val healthProfileModule = healthProfilePresentationModule + healthProfileInteractorModule
