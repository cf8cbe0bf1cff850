/*
 * Registers thirty factory definitions, one singleton and one named scope into a Koin module,
 * building each bean definition by hand. invoke takes the target Module. For each type it wraps a
 * BeanDefinition in an instance factory and indexes it under its primary type, so the only state
 * touched is that module's own mapping table. Every definition here sits in the root scope with no
 * qualifier and no secondary types, so callers resolve each one by its exact class. The file-level
 * suppression lets this code reach Koin members that are not public, such as indexPrimaryType,
 * _createdAtStart and prepareForCreationAtStart.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calrovo.galvovan.rallyrewards.presentation.di

import android.content.ClipboardManager
import com.calrovo.galvovan.rallyrewards.presentation.choice.ChoiceRewardsSelectionViewModel
import com.calrovo.galvovan.rallyrewards.presentation.choice.foryou.ForYouLandingViewModel
import com.calrovo.galvovan.rallyrewards.presentation.common.RallyRewardsWebViewViewModel
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.detail.GiftCardDetailViewModel
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing.GiftCardLandingViewModel
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.order.OrderSummaryViewModel
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.order.SuccessPageViewModel
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.seeall.SeeAllGiftCardsViewModel
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.setfilters.SetFiltersViewModel
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.youroverview.YourOverviewViewModel
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.landing.MarketplaceLandingViewModel
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.optin.MarketplaceHipaaApprovalViewModel
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.optin.MarketplacePermissionNeededViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.ActivityDetailsViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation.ContentAttestationViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation.OnlineFormAttestationViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation.ReimbursementProofAttestationViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation.VideoAttestationViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard.RewardsDashboardViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards.EmployerRewardsViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.enrollment.EnrollmentViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.faq.POFAQViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.feedback.FeedbackViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.pastactivities.PastActivitiesViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities.ProgramActivitiesViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.programdetails.ProgramDetailsViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.rallyrewards.RallyRewardsViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.rewardsmarkeplace.RewardsMarketplaceViewModel
import com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.landing.SweepstakesLandingViewModel
import com.calrovo.galvovan.rallyrewards.presentation.util.ProgressTrackerUtil
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry

/**
 * Rewards rally rewards screen presentation module
 */
object RallyRewardsPresentationModuleInit : (Module) -> Unit {
    /**
     * Call this while building the module, before the module is handed to Koin, because Koin reads
     * the mappings from the module when it is loaded. Each primary type appears once, so the order
     * of the blocks below does not change what any type resolves to.
     */
    override fun invoke(module: Module): Unit {
        // Each block is one factory registration. FactoryInstanceFactory creates a new
        // SetFiltersViewModel on every resolution, calling the setFiltersDefinition lambda with
        // the resolving scope and any parameters passed in. indexPrimaryType stores the factory
        // under a key made from the class, the null qualifier and the root scope qualifier.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<SetFiltersViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = SetFiltersViewModel::class,
                qualifier = null,
                definition = setFiltersDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // GiftCardLandingViewModel is also a factory, so two separate get calls for it yield two
        // distinct objects, and no state carries over from one instance to the next.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<GiftCardLandingViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = GiftCardLandingViewModel::class,
                qualifier = null,
                definition = giftCardLandingDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // With secondaryTypes empty, SeeAllGiftCardsViewModel can be found only by its own class.
        // Asking for a supertype or interface it implements finds nothing from this registration.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<SeeAllGiftCardsViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = SeeAllGiftCardsViewModel::class,
                qualifier = null,
                definition = seeAllGiftCardsDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // qualifier = null means SuccessPageViewModel is requested without a name. A second
        // unnamed root definition of the same class in this module would produce the same key.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<SuccessPageViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = SuccessPageViewModel::class,
                qualifier = null,
                definition = successPageDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // orderSummaryDefinition builds a new OrderSummaryViewModel each time. Whatever that
        // lambda resolves comes from the scope doing the lookup.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<OrderSummaryViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = OrderSummaryViewModel::class,
                qualifier = null,
                definition = orderSummaryDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // Unlike the other calls, this one opens a scope identified by the string qualifier
        // SESSION_SCOPE and runs sessionScopeDefinition against it. Definitions made there belong
        // to that scope and not to the root. Their instances are reached through a scope created
        // with this qualifier and go away when that scope is closed.
        module.scope(named("SESSION_SCOPE"), sessionScopeDefinition)
        // GiftCardDetailViewModel stays in the root scope even though it follows the session-scope
        // call, because its BeanDefinition names rootScopeQualifier explicitly.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<GiftCardDetailViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = GiftCardDetailViewModel::class,
                qualifier = null,
                definition = giftCardDetailDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // The generic argument and primaryType must both name YourOverviewViewModel. The key comes
        // from primaryType, while the definition decides what object is built.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<YourOverviewViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = YourOverviewViewModel::class,
                qualifier = null,
                definition = yourOverviewDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // Kind.Factory and FactoryInstanceFactory are kept in step here. The wrapper is what makes
        // each lookup of ForYouLandingViewModel build a new object.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<ForYouLandingViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = ForYouLandingViewModel::class,
                qualifier = null,
                definition = forYouLandingDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // Nothing is created at this point. rewardsDashboardDefinition runs only when
        // RewardsDashboardViewModel is requested, and again on every later request.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<RewardsDashboardViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = RewardsDashboardViewModel::class,
                qualifier = null,
                definition = rewardsDashboardDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // An error inside rallyRewardsDefinition, such as a dependency it cannot resolve, surfaces
        // when RallyRewardsViewModel is requested, not when this module is built.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<RallyRewardsViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = RallyRewardsViewModel::class,
                qualifier = null,
                definition = rallyRewardsDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // Parameters supplied when RewardsMarketplaceViewModel is requested reach
        // rewardsMarketplaceDefinition as its ParametersHolder argument, alongside the resolving
        // scope.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<RewardsMarketplaceViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = RewardsMarketplaceViewModel::class,
                qualifier = null,
                definition = rewardsMarketplaceDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // Each attestation view model registered here and in the following blocks has its own
        // definition lambda and its own factory, and they share no instance.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<OnlineFormAttestationViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = OnlineFormAttestationViewModel::class,
                qualifier = null,
                definition = onlineFormAttestationDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // Koin links each newly created scope to the root scope, so a lookup of
        // VideoAttestationViewModel from a SESSION_SCOPE scope can still fall back to this root
        // definition.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<VideoAttestationViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = VideoAttestationViewModel::class,
                qualifier = null,
                definition = videoAttestationDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // ContentAttestationViewModel has no name, so only one unnamed root definition of this
        // class can be looked up. A named variant would need its own qualifier.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<ContentAttestationViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = ContentAttestationViewModel::class,
                qualifier = null,
                definition = contentAttestationDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // indexPrimaryType runs through also as soon as each block executes, so definitions are
        // added to the module one by one in the order written.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<POFAQViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = POFAQViewModel::class,
                qualifier = null,
                definition = poFaqDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // The module indexes only the instance factory. The BeanDefinition inside it keeps the
        // class, qualifier, scope and lambda that Koin uses when FeedbackViewModel is requested.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<FeedbackViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = FeedbackViewModel::class,
                qualifier = null,
                definition = feedbackDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // EnrollmentViewModel uses the same root factory layout and is created fresh by
        // enrollmentDefinition on each lookup.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<EnrollmentViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = EnrollmentViewModel::class,
                qualifier = null,
                definition = enrollmentDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // The two opt-in view models get separate factories, so resolving one never creates or
        // reuses the other.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<MarketplacePermissionNeededViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = MarketplacePermissionNeededViewModel::class,
                qualifier = null,
                definition = marketplacePermissionNeededDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // MarketplaceHipaaApprovalViewModel is built only through
        // marketplaceHipaaApprovalDefinition, with nothing cached between requests.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<MarketplaceHipaaApprovalViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = MarketplaceHipaaApprovalViewModel::class,
                qualifier = null,
                definition = marketplaceHipaaApprovalDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // MarketplaceLandingViewModel is the last factory before the one singleton, and it does
        // not depend on the order of the blocks around it.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<MarketplaceLandingViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = MarketplaceLandingViewModel::class,
                qualifier = null,
                definition = marketplaceLandingDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // ClipboardManager is the only Kind.Singleton here. SingleInstanceFactory runs
        // clipboardManagerDefinition once and hands every later request the same object, so two
        // view models that both ask for ClipboardManager receive one shared instance.
        Pair(
            module, SingleInstanceFactory(BeanDefinition<ClipboardManager>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = ClipboardManager::class,
                qualifier = null,
                definition = clipboardManagerDefinition,
                kind = Kind.Singleton,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType).also {
                // Only this block checks _createdAtStart, so the factories in this file are never
                // created early. When the module was declared with createdAtStart, this singleton
                // is added to the module's start-up set. Koin then builds ClipboardManager while
                // starting instead of on first request, and any failure in
                // clipboardManagerDefinition shows up at that point.
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(it)
                }
            })
        // SweepstakesLandingViewModel goes back to the factory pattern, and the start-up flag
        // checked just above does not affect it.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<SweepstakesLandingViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = SweepstakesLandingViewModel::class,
                qualifier = null,
                definition = sweepstakesLandingDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // RallyRewardsWebViewViewModel, like the rest, is resolved only by its exact class, so
        // code must ask for this concrete type.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<RallyRewardsWebViewViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = RallyRewardsWebViewViewModel::class,
                qualifier = null,
                definition = rallyRewardsWebViewDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // A new ChoiceRewardsSelectionViewModel is built on each lookup. Keeping one instance
        // across a screen's lifetime is up to whatever holds the returned object.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<ChoiceRewardsSelectionViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = ChoiceRewardsSelectionViewModel::class,
                qualifier = null,
                definition = choiceRewardsSelectionDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // EmployerRewardsViewModel uses the root scope qualifier, so it can be resolved even when
        // no SESSION_SCOPE scope exists.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<EmployerRewardsViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = EmployerRewardsViewModel::class,
                qualifier = null,
                definition = employerRewardsDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // The empty secondaryTypes list gives ProgramDetailsViewModel no extra types to bind, and
        // this code never calls indexSecondaryTypes.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<ProgramDetailsViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = ProgramDetailsViewModel::class,
                qualifier = null,
                definition = programDetailsDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // programActivitiesDefinition builds ProgramActivitiesViewModel with the resolving scope
        // as its receiver, so its own dependencies go through the same lookup.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<ProgramActivitiesViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = ProgramActivitiesViewModel::class,
                qualifier = null,
                definition = programActivitiesDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // Requesting ActivityDetailsViewModel does not build any of the attestation view models
        // above unless activityDetailsDefinition asks for them.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<ActivityDetailsViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = ActivityDetailsViewModel::class,
                qualifier = null,
                definition = activityDetailsDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // PastActivitiesViewModel has its own key, so indexing it cannot replace any earlier entry
        // in this module.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<PastActivitiesViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = PastActivitiesViewModel::class,
                qualifier = null,
                definition = pastActivitiesDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // ReimbursementProofAttestationViewModel is registered later than the other attestation
        // factories but behaves the same, since indexing order does not matter when keys are
        // distinct.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<ReimbursementProofAttestationViewModel>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = ReimbursementProofAttestationViewModel::class,
                qualifier = null,
                definition = reimbursementProofAttestationDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
        // ProgressTrackerUtil is not a view model, but it is still a factory and not a singleton.
        // Each consumer gets its own instance, and any state it holds is not shared between them.
        Pair(
            module, FactoryInstanceFactory(BeanDefinition<ProgressTrackerUtil>(
                scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = ProgressTrackerUtil::class,
                qualifier = null,
                definition = progressTrackerDefinition,
                kind = Kind.Factory,
                secondaryTypes = listOf()
            )).also(module::indexPrimaryType))
    }

}
