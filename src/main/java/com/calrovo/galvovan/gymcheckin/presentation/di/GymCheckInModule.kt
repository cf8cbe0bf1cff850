package com.calrovo.galvovan.gymcheckin.presentation.di

import android.content.Context
import android.content.res.Resources
import com.calrovo.galvovan.common.providers.ActivityProvider
import com.calrovo.galvovan.gymcheckin.interactor.GymCheckInInteractor
import com.calrovo.galvovan.gymcheckin.interactor.di.gymCheckInInteractorModule
import com.calrovo.galvovan.gymcheckin.navigation.GymCheckInConfirmationInput
import com.calrovo.galvovan.gymcheckin.presentation.GymCheckInConfirmationViewModel
import com.calrovo.galvovan.gymcheckin.presentation.GymCheckInDetailsViewModel
import com.calrovo.galvovan.gymcheckin.presentation.GymSearchViewModel
import com.calrovo.galvovan.location.interactor.LocationInteractor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val gymCheckInPresentationModule = module {
  // Parameters come by position from the fragment's parametersOf: configId, then whether the
  // screen follows a check-in confirmation.
  viewModel { (configId: String, isAfterCheckInConfirmation: Boolean) ->
    GymCheckInDetailsViewModel(
      configId = configId,
      isAfterCheckInConfirmation = isAfterCheckInConfirmation,
      interactor = get<GymCheckInInteractor>(),
      locationInteractor = get<LocationInteractor>(),
      context = get<Context>(),
    )
  }
  // Latitude and longitude arrive as nullable strings from the navigation arguments.
  viewModel { (latitudeString: String?, longitudeString: String?, configId: String) ->
    GymSearchViewModel(
      latitudeString = latitudeString,
      longitudeString = longitudeString,
      configId = configId,
      interactor = get<GymCheckInInteractor>(),
      locationInteractor = get<LocationInteractor>(),
      context = get<Context>(),
      activityProvider = get<ActivityProvider>(),
    )
  }
  viewModel { (input: GymCheckInConfirmationInput) ->
    GymCheckInConfirmationViewModel(
      input = input,
      interactor = get<GymCheckInInteractor>(),
      resources = get<Resources>(),
    )
  }
}

/**
 * Loading this list also loads gymCheckInInteractorModule, which the view models above draw on.
 */
val gymCheckInModule: List<Module> = gymCheckInInteractorModule + gymCheckInPresentationModule
