package com.calrovo.galvovan.stride.presentation.di

import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.interaction.InteractionTracker
import com.calrovo.galvovan.common.deeplink.InternalDeepLinkProvider
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.progression.signals.interactor.ProgressionSignalsInteractor
import com.calrovo.galvovan.stride.interactor.StrideInteractor
import com.calrovo.galvovan.stride.interactor.di.strideInteractorModule
import com.calrovo.galvovan.stride.navigation.LevelChangeMode
import com.calrovo.galvovan.stride.presentation.StrideActivityDetailViewModel
import com.calrovo.galvovan.stride.presentation.StrideActivityType
import com.calrovo.galvovan.stride.presentation.StrideArgsData
import com.calrovo.galvovan.stride.presentation.StrideCalendarViewModel
import com.calrovo.galvovan.stride.presentation.StrideGoalViewModel
import com.calrovo.galvovan.stride.presentation.StrideLegendViewModel
import com.calrovo.galvovan.stride.presentation.StrideLevelChangeViewModel
import com.calrovo.galvovan.stride.presentation.StrideProgramDetailViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val stridePresentationModule = module {
  // Koin hands these parameters over by position, so parametersOf must pass them in this order:
  // the activity, the level to join with, then the screen the user came from.
  viewModel { (args: StrideArgsData, level: String, from: String?) ->
    StrideProgramDetailViewModel(
      activity = args,
      level = level,
      resources = get<Resources>(),
      interactor = get<StrideInteractor>(),
      from = from,
    )
  }
  viewModel { (args: StrideArgsData, from: String?) ->
    StrideCalendarViewModel(
      activity = args,
      interactor = get<StrideInteractor>(),
      progressionSignalsInteractor = get<ProgressionSignalsInteractor>(),
      resources = get<Resources>(),
      internalDeepLinkProvider = get<InternalDeepLinkProvider>(),
      appInfo = get<AppInfo>(),
      from = from,
      interactionTracker = get<InteractionTracker>(),
    )
  }
  // The caller passes the current level second and isFtue third; both the level and from may be
  // null.
  viewModel { (args: StrideArgsData, currentLevelName: String?, isFtue: Boolean, from: String?) ->
    StrideGoalViewModel(
      activity = args,
      isFtue = isFtue,
      currentLevelName = currentLevelName,
      interactor = get<StrideInteractor>(),
      resources = get<Resources>(),
      from = from,
    )
  }
  // pageIndex comes third, between activityType and from, in the parametersOf call.
  viewModel { (args: StrideArgsData, activityType: StrideActivityType, pageIndex: Int, from: String?) ->
    StrideActivityDetailViewModel(
      interactor = get<StrideInteractor>(),
      activity = args,
      activityType = activityType,
      pageIndex = pageIndex,
      resources = get<Resources>(),
      internalDeepLinkProvider = get<InternalDeepLinkProvider>(),
      appInfo = get<AppInfo>(),
      from = from,
    )
  }
  viewModel { StrideLegendViewModel() }
  // The two level names are both Strings and can be swapped without a compile error, so keep their
  // order matched to the caller: current first, new second.
  viewModel { (args: StrideArgsData, currentLevelName: String, newLevelName: String, mode: LevelChangeMode) ->
    StrideLevelChangeViewModel(
      activity = args,
      currentLevelName = currentLevelName,
      newLevelName = newLevelName,
      mode = mode,
      resources = get<Resources>(),
      interactor = get<StrideInteractor>(),
      progressionSignalsInteractor = get<ProgressionSignalsInteractor>(),
    )
  }
}

/**
 * Loading this list also loads strideInteractorModule, which the get<StrideInteractor>() calls
 * above draw on.
 */
val strideModule: List<Module> = strideInteractorModule + stridePresentationModule
