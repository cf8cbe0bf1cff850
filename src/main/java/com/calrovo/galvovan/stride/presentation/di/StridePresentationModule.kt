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
  // Koin hands these parameters over by position, so parametersOf must pass them in this order;
  // sourceId and pathwayId are both Strings, so swapping them still compiles but mixes up the
  // values.
  viewModel { (args: StrideArgsData, sourceId: String, pathwayId: String) ->
    StrideProgramDetailViewModel(
      args = args,
      sourceId = sourceId,
      strideInteractor = get<StrideInteractor>(),
      resources = get<Resources>(),
      pathwayId = pathwayId,
    )
  }
  viewModel { (args: StrideArgsData, sourceId: String) ->
    StrideCalendarViewModel(
      args = args,
      strideInteractor = get<StrideInteractor>(),
      progressionSignalsInteractor = get<ProgressionSignalsInteractor>(),
      resources = get<Resources>(),
      internalDeepLinkProvider = get<InternalDeepLinkProvider>(),
      appInfo = get<AppInfo>(),
      sourceId = sourceId,
      interactionTracker = get<InteractionTracker>(),
    )
  }
  // The caller must pass all four parameters in this order, with isChangeGoalMode third and
  // pathwayId last.
  viewModel { (args: StrideArgsData, sourceId: String, isChangeGoalMode: Boolean, pathwayId: String) ->
    StrideGoalViewModel(
      args = args,
      isChangeGoalMode = isChangeGoalMode,
      sourceId = sourceId,
      strideInteractor = get<StrideInteractor>(),
      resources = get<Resources>(),
      pathwayId = pathwayId,
    )
  }
  // weekNumber comes third, between activityType and sourceId, in the parametersOf call.
  viewModel { (args: StrideArgsData, activityType: StrideActivityType, weekNumber: Int, sourceId: String) ->
    StrideActivityDetailViewModel(
      strideInteractor = get<StrideInteractor>(),
      args = args,
      activityType = activityType,
      weekNumber = weekNumber,
      resources = get<Resources>(),
      internalDeepLinkProvider = get<InternalDeepLinkProvider>(),
      appInfo = get<AppInfo>(),
      sourceId = sourceId,
    )
  }
  viewModel { StrideLegendViewModel() }
  // The two Strings sourceId and pathwayId can be swapped without a compile error, so keep their
  // order matched to the caller.
  viewModel { (args: StrideArgsData, sourceId: String, pathwayId: String, mode: LevelChangeMode) ->
    StrideLevelChangeViewModel(
      args = args,
      sourceId = sourceId,
      pathwayId = pathwayId,
      mode = mode,
      resources = get<Resources>(),
      strideInteractor = get<StrideInteractor>(),
      progressionSignalsInteractor = get<ProgressionSignalsInteractor>(),
    )
  }
}

/**
 * Loading this list also loads strideInteractorModule, which the get<StrideInteractor>() calls
 * above draw on.
 */
val strideModule: List<Module> = strideInteractorModule + stridePresentationModule
