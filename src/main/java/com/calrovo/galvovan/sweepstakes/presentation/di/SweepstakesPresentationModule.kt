package com.calrovo.galvovan.sweepstakes.presentation.di

import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.ProductAuthorizationConfig
import com.calrovo.galvovan.common.ui.accessibility.AccessibilityManager
import com.calrovo.galvovan.rallyrewards.interactor.RallyRewardsInteractor
import com.calrovo.galvovan.rallyrewards.interactor.SweepstakesInteractor
import com.calrovo.galvovan.rewards.common.ui.model.SweepstakesEntrySuccessData
import com.calrovo.galvovan.rewards.common.ui.model.SweepstakesType
import com.calrovo.galvovan.rewards.shared.interactor.InternalLinkCtaParser
import com.calrovo.galvovan.rewards.shared.interactor.SharedRewardsInteractor
import com.calrovo.galvovan.sweepstakes.presentation.detail.SweepstakesDetailViewModel
import com.calrovo.galvovan.sweepstakes.presentation.entrysuccess.SweepstakesEntrySuccessViewModel
import com.calrovo.galvovan.sweepstakes.presentation.ordercomplete.SweepstakesOrderCompleteViewModel
import com.calrovo.galvovan.sweepstakes.presentation.seeall.SweepstakesSeeAllViewModel
import android.content.Context
import android.content.res.Resources
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

private val sweepstakesPresentationModule = module {
    // Koin destructures these parameters by position, so callers must pass id, type, then the
    // finalists flag in exactly this order. A mismatch fails only at runtime.
    viewModel { (sweepstakesId: String, type: SweepstakesType, isFinalistsEnabled: Boolean) ->
        SweepstakesDetailViewModel(
            interactor = get<SweepstakesInteractor>(),
            sharedRewardsInteractor = get<SharedRewardsInteractor>(),
            rallyRewardsInteractor = get<RallyRewardsInteractor>(),
            sweepstakesId = sweepstakesId,
            sweepstakesType = type,
            isFinalistsEnabled = isFinalistsEnabled,
            resources = get<Resources>(),
            numberFormatter = get<NumberFormatter>(),
            context = get<Context>(),
            accessibilityManager = get<AccessibilityManager>(),
            appInfo = get<AppInfo>(),
            internalLinkCtaParser = get<InternalLinkCtaParser>(),
            authorizationConfig = get<ProductAuthorizationConfig>(),
        )
    }

    // Here type comes first, then id, which is the reverse of the detail view model's order.
    viewModel { (type: SweepstakesType, sweepstakesId: String) ->
        SweepstakesSeeAllViewModel(
            type = type,
            sweepstakesId = sweepstakesId,
            interactor = get<SweepstakesInteractor>(),
            resources = get<Resources>(),
        )
    }

    // The entry data is supplied by the caller as the single parameter, not resolved from the
    // graph.
    viewModel { (data: SweepstakesEntrySuccessData) ->
        SweepstakesEntrySuccessViewModel(
            resources = get<Resources>(),
            data = data,
        )
    }

    viewModel { SweepstakesOrderCompleteViewModel() }
}

/**
 * The module itself is private, so this list is the only way to load it into Koin.
 */
val sweepstakesModule = listOf(sweepstakesPresentationModule)
