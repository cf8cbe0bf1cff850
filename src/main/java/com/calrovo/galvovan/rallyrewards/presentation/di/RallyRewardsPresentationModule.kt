/*
 * Registers the rewards feature's view models with Koin and bundles them, together with the
 * interactor modules that supply their dependencies, into the single rallyRewardsModule value used
 * at startup. Most view models resolve every constructor argument by type through get(). A few
 * take runtime values that the caller must pass as injection parameters, in the order the lambdas
 * destructure them. The dashboard view model is handed in by the caller to the rally rewards and
 * marketplace view models, so those screens work against one shared dashboard instance.
 */
package com.calrovo.galvovan.rallyrewards.presentation.di

import com.calrovo.galvovan.choicerewards.interactor.di.choiceRewardsInteractorModule
import com.calrovo.galvovan.rallyrewards.interactor.di.rallyRewardsInteractorModule
import com.calrovo.galvovan.rallyrewards.navigation.models.OnlineFormAttestationConfiguration
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.SeeAllContentType
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.setfilters.SetFiltersViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation.ContentAttestationViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation.OnlineFormAttestationViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation.VideoAttestationViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard.RewardsDashboardViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.faq.POFAQViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.feedback.FeedbackViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.rallyrewards.RallyRewardsViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.rewardsmarkeplace.RewardsMarketplaceViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

private val rallyRewardsPresentationModule = module {
    // The destructured type comes from the caller's parameters and becomes the second constructor
    // argument, while the other four arguments are resolved from the graph. A request without
    // parameters therefore fails when the view model is resolved.
    viewModel { (type: SeeAllContentType) -> SetFiltersViewModel(get(), type, get(), get(), get()) }
    viewModel {
        RewardsDashboardViewModel(
            programOverviewInteractor = get(),
            sharedRewardsInteractor = get(),
            choiceRewardsInteractor = get(),
            rewardsActivationInteractor = get(),
            resources = get(),
            featureFlagsMemoryPref = get(),
            rewardsPref = get(),
            numberFormatter = get(),
            productAuthorizationConfig = get(),
            appInfo = get(),
            interactionTracker = get(),
            rewardsFlags = get(),
            rewardsFeatureFlagsDebugModePref = get(),
            userType = get()
        )
    }
    // The caller passes in an existing dashboard view model, and Koin does not create one here.
    // The dashboard, rally rewards and marketplace view models therefore all refer to the same
    // instance.
    viewModel { (model: RewardsDashboardViewModel) -> RallyRewardsViewModel(get(), get(), model, get()) }
    viewModel { (it: RewardsDashboardViewModel) -> RewardsMarketplaceViewModel(it, get(), get(), get(), get(), get()) }
    viewModel { (config: OnlineFormAttestationConfiguration) ->
        OnlineFormAttestationViewModel(config, get(), get())
    }
    // androidContext() only resolves if Koin was started with an Android context. The video URL is
    // supplied by the caller with each request.
    viewModel { (videoUrl: String) -> VideoAttestationViewModel(videoUrl, androidContext()) }
    viewModel { ContentAttestationViewModel(get()) }
    viewModel { POFAQViewModel(get()) }
    viewModel { FeedbackViewModel(get()) }
}
/**
 * The rest of the presentation bindings (gift cards, activity details and attestations, employer
 * rewards, enrollment, marketplace opt-in, sweepstakes landing, the session-scoped cart and
 * caches), registered by RallyRewardsPresentationModuleInit. Loaded before the module above, so
 * where both bind a view model the definition above wins.
 */
private val rallyRewardsPresentationInitModule = module(moduleDeclaration = RallyRewardsPresentationModuleInit)

/**
 * Adding modules with + produces a list. Starting Koin with this value therefore also loads the
 * interactor modules whose bindings the get() calls above depend on.
 */
val rallyRewardsModule = rallyRewardsPresentationInitModule + rallyRewardsPresentationModule +
    rallyRewardsInteractorModule + choiceRewardsInteractorModule
