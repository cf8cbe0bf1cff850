/*
 * These top-level values do nothing until Koin resolves their type; then the lambda runs and
 * builds a fresh instance. Each get() takes its type from the constructor parameter at its
 * position. Reordering a view model's constructor therefore changes what each positional get()
 * fetches, and the code still compiles. Destructured lambda parameters are taken from the caller's
 * parametersOf values by position. A missing value, or one of another type, makes the resolution
 * fail.
 */
package com.calrovo.galvovan.rallyrewards.presentation.di

import android.content.ClipboardManager
import android.content.Context
import com.calrovo.galvovan.rallyrewards.navigation.models.OnlineFormAttestationConfiguration
import com.calrovo.galvovan.rallyrewards.presentation.choice.ChoiceRewardsSelectionViewModel
import com.calrovo.galvovan.rallyrewards.presentation.choice.foryou.ForYouLandingViewModel
import com.calrovo.galvovan.rallyrewards.presentation.common.RallyRewardsWebViewContent
import com.calrovo.galvovan.rallyrewards.presentation.common.RallyRewardsWebViewViewModel
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.SeeAllContentType
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing.GiftCardLandingViewModel
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.setfilters.SetFiltersViewModel
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.landing.MarketplaceLandingViewModel
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.optin.MarketplaceHipaaApprovalViewModel
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.optin.MarketplacePermissionNeededViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation.ContentAttestationViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation.OnlineFormAttestationViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation.VideoAttestationViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard.RewardsDashboardViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.enrollment.EnrollmentViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.faq.POFAQViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.feedback.FeedbackViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.rallyrewards.RallyRewardsViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.rewardsmarkeplace.RewardsMarketplaceViewModel
import com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.landing.SweepstakesLandingViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

/*
 * The definitions RallyRewardsPresentationModuleInit registers. Screens whose view model takes
 * arguments from the caller read them from the parameters, in the order the fragments pass them
 * with parametersOf; the rest come from the Koin scope. The view models that have a factory object
 * (ActivityDetailsViewModelFactory and the others in this package) use it as their definition.
 */

internal val setFiltersDefinition: Definition<SetFiltersViewModel> =
    { (type: SeeAllContentType) -> SetFiltersViewModel(get(), type, get(), get(), get()) }
/**
 * This view model takes no caller parameters, so all eight constructor arguments come from the
 * container.
 */
internal val giftCardLandingDefinition: Definition<GiftCardLandingViewModel> =
    { GiftCardLandingViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
/**
 * These plain assignments hand over factory objects. Their types are whatever those objects
 * declare, not a Definition lambda.
 */
internal val seeAllGiftCardsDefinition = SeeAllGiftCardsViewModelFactory
internal val successPageDefinition = SuccessPageViewModelFactory
internal val orderSummaryDefinition = OrderSummaryViewModelFactory
internal val sessionScopeDefinition = RallyRewardsScopedDefinitions
internal val giftCardDetailDefinition = GiftCardDetailViewModelFactory
internal val yourOverviewDefinition = YourOverviewViewModelFactory
/**
 * The parent view model is passed in by the caller rather than resolved, so the child receives
 * exactly the instance the calling fragment holds.
 */
internal val forYouLandingDefinition: Definition<ForYouLandingViewModel> =
    { (parent: RewardsMarketplaceViewModel) -> ForYouLandingViewModel(parent, get(), get()) }
/**
 * Named arguments make each get() depend on the parameter name, not its position, so reordering
 * this constructor does not change what is injected.
 */
internal val rewardsDashboardDefinition: Definition<RewardsDashboardViewModel> = {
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
/**
 * The dashboard view model arrives as the single caller parameter and goes to the third
 * constructor position.
 */
internal val rallyRewardsDefinition: Definition<RallyRewardsViewModel> =
    { (model: RewardsDashboardViewModel) -> RallyRewardsViewModel(get(), get(), model, get()) }
/**
 * Here the dashboard view model goes to the first constructor position, while the remaining five
 * arguments come from the container.
 */
internal val rewardsMarketplaceDefinition: Definition<RewardsMarketplaceViewModel> =
    { (model: RewardsDashboardViewModel) -> RewardsMarketplaceViewModel(model, get(), get(), get(), get(), get()) }
internal val onlineFormAttestationDefinition: Definition<OnlineFormAttestationViewModel> =
    { (config: OnlineFormAttestationConfiguration) -> OnlineFormAttestationViewModel(config, get(), get()) }
/**
 * The URL comes from the caller. androidContext() is the context Koin was started with, and
 * resolution fails if none was registered.
 */
internal val videoAttestationDefinition: Definition<VideoAttestationViewModel> =
    { (videoUrl: String) -> VideoAttestationViewModel(videoUrl, androidContext()) }
internal val contentAttestationDefinition: Definition<ContentAttestationViewModel> = { ContentAttestationViewModel(get()) }
internal val poFaqDefinition: Definition<POFAQViewModel> = { POFAQViewModel(get()) }
internal val feedbackDefinition: Definition<FeedbackViewModel> = { FeedbackViewModel(get()) }
/**
 * Both parameters are Strings, so the types cannot catch a swap: the caller must pass
 * rewardsContentId first and planId second.
 */
internal val enrollmentDefinition: Definition<EnrollmentViewModel> =
    { (rewardsContentId: String, planId: String) -> EnrollmentViewModel(get(), get(), get(), rewardsContentId, planId) }
/**
 * This view model has no dependencies, so each resolution just builds an empty instance.
 */
internal val marketplacePermissionNeededDefinition: Definition<MarketplacePermissionNeededViewModel> =
    { MarketplacePermissionNeededViewModel() }
internal val marketplaceHipaaApprovalDefinition: Definition<MarketplaceHipaaApprovalViewModel> =
    { MarketplaceHipaaApprovalViewModel(get()) }
internal val marketplaceLandingDefinition: Definition<MarketplaceLandingViewModel> =
    { (parent: RallyRewardsViewModel) -> MarketplaceLandingViewModel(get(), get(), get(), get(), parent, get()) }
/**
 * The non-null cast throws if getSystemService returns null or an object of another type.
 */
internal val clipboardManagerDefinition: Definition<ClipboardManager> =
    { androidContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }
internal val sweepstakesLandingDefinition: Definition<SweepstakesLandingViewModel> =
    { (parent: RallyRewardsViewModel) -> SweepstakesLandingViewModel(get(), get(), get(), parent, get()) }
/**
 * This definition needs two caller parameters, the content type first and the parent second.
 * Because they differ in type, passing them in the wrong order makes resolution fail instead of
 * silently mixing them up.
 */
internal val rallyRewardsWebViewDefinition: Definition<RallyRewardsWebViewViewModel> =
    { (type: RallyRewardsWebViewContent.Type, parent: RallyRewardsViewModel) ->
        RallyRewardsWebViewViewModel(get(), get(), get(), type, parent)
    }
internal val choiceRewardsSelectionDefinition: Definition<ChoiceRewardsSelectionViewModel> =
    { ChoiceRewardsSelectionViewModel(get(), get(), get()) }
/**
 * The remaining screens use their factory objects directly, like the gift card factories above.
 */
internal val employerRewardsDefinition = EmployerRewardsViewModelFactory
internal val programDetailsDefinition = ProgramDetailsViewModelFactory
internal val programActivitiesDefinition = ProgramActivitiesViewModelFactory
internal val activityDetailsDefinition = ActivityDetailsViewModelFactory
internal val pastActivitiesDefinition = PastActivitiesViewModelFactory
internal val reimbursementProofAttestationDefinition = ReimbursementProofAttestationViewModelFactory
internal val progressTrackerDefinition = ProgressTrackerUtilFactory
