/*
 * Declares Koin view model definitions for the sweepstakes detail, see-all, entry success and
 * order complete screens. Three of the four definitions take values that the caller passes as
 * parameters when it requests the view model. Their other dependencies are resolved from the
 * container with get. The private module is exposed only through the public list at the end of the
 * file.
 */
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

/**
 * Private, so code outside this file can load these definitions only through sweepstakesModule.
 */
private val sweepstakesPresentationModule = module {
    // Koin destructures these parameters by position, so callers must pass id, type, then the
    // activity-based flag in exactly this order. A mismatch fails only at runtime.
    viewModel { (sweepstakesId: String, type: SweepstakesType, isActivityBased: Boolean) ->
        SweepstakesDetailViewModel(
            sweepstakesInteractor = get<SweepstakesInteractor>(),
            sharedRewardsInteractor = get<SharedRewardsInteractor>(),
            rallyRewardsInteractor = get<RallyRewardsInteractor>(),
            sweepstakesId = sweepstakesId,
            sweepstakesType = type,
            isActivityBased = isActivityBased,
            resources = get<Resources>(),
            numberFormatter = get<NumberFormatter>(),
            context = get<Context>(),
            accessibilityManager = get<AccessibilityManager>(),
            appInfo = get<AppInfo>(),
            internalLinkCtaParser = get<InternalLinkCtaParser>(),
            productAuthorizationConfig = get<ProductAuthorizationConfig>(),
        )
    }

    // Here type comes first, then the title.
    viewModel { (type: SweepstakesType, title: String) ->
        SweepstakesSeeAllViewModel(
            type = type,
            title = title,
            interactor = get<SweepstakesInteractor>(),
            resources = get<Resources>(),
        )
    }

    // The success payload is the only parameter here, so a caller must pass exactly one value of
    // this type. A parameter of a different type fails only at runtime.
    viewModel { (data: SweepstakesEntrySuccessData) ->
        SweepstakesEntrySuccessViewModel(
            resources = get<Resources>(),
            successData = data,
        )
    }

    // Takes no parameters and pulls nothing from the container, so any parameters a caller passes
    // are ignored.
    viewModel { SweepstakesOrderCompleteViewModel() }
}

/**
 * Wraps the single private module in a list, which is the form that callers pass to Koin when
 * loading modules.
 */
val sweepstakesModule = listOf(sweepstakesPresentationModule)
