/*
 * Assembles the dependency-injection setup and the navigation graphs for the rewards feature from
 * values the host passes in. The constructor captures host objects and optional callbacks.
 * koinModules combines many feature Koin modules with one inline module that exposes those
 * captured values as definitions. Which definitions the inline module registers depends on which
 * callbacks are null. The companion functions build NavGraph lists from a NavController in fixed
 * orders and need no instance.
 */
package com.calrovo.galvovan.rewards.api

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.google.android.libraries.places.api.net.PlacesClient
import com.galvovan.firebase.services.di.firebaseServiceModule
import com.calrovo.galvovan.analytic.interactor.core.AnalyticsFacade
import com.calrovo.galvovan.analytic.interactor.di.analyticInteractorModule
import com.calrovo.galvovan.auctions.navigation.auctionsNavGraph
import com.calrovo.galvovan.auctions.presentation.di.auctionsModule
import com.calrovo.galvovan.auth.AuthFacade
import com.calrovo.galvovan.auth.LogoutHandler
import com.calrovo.galvovan.barcodescanner.navigation.productScannerNavGraph
import com.calrovo.galvovan.barcodescanner.presentation.di.productScannerModule
import com.calrovo.galvovan.campaigns.shared.interactor.di.sharedCampaignsCacheInteractorModule
import com.calrovo.galvovan.choicerewards.navigation.choiceRewardsNavGraph
import com.calrovo.galvovan.choicerewards.presentation.di.choiceRewardsModule
import com.calrovo.galvovan.common.di.commonModule
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.UserType
import com.calrovo.galvovan.common.ui.di.uiModule
import com.calrovo.galvovan.common.ui.logout.LibraryLogoutHandler
import com.calrovo.galvovan.common.ui.properties.IperceptionsFeedback
import com.calrovo.galvovan.common.ui.view.DismissFragmentCallBack
import com.calrovo.galvovan.common.providers.ActivityProvider
import com.calrovo.galvovan.donations.navigation.donationsNavGraph
import com.calrovo.galvovan.donations.presentation.di.donationsModule
import com.calrovo.galvovan.ftue.interactor.di.ftueInteractorModule
import com.calrovo.galvovan.gymcheckin.navigation.gymCheckInNavGraph
import com.calrovo.galvovan.gymcheckin.presentation.di.gymCheckInModule
import com.calrovo.galvovan.healthactivity.shared.interactor.di.sharedHealthActivityInteractorModule
import com.calrovo.galvovan.healthprofile.navigation.healthProfileNavGraph
import com.calrovo.galvovan.healthprofile.network.di.healthProfileNetworkModule
import com.calrovo.galvovan.healthprofile.presentation.di.healthProfileModule
import com.calrovo.galvovan.location.interactor.di.locationInteractorModule
import com.calrovo.galvovan.location.setting.client.di.locationSettingsClientModule
import com.calrovo.galvovan.marketplace.navigation.marketplaceNavGraph
import com.calrovo.galvovan.marketplace.presentation.di.marketplaceModule
import com.calrovo.galvovan.minisurvey.navigation.miniSurveyNavGraph
import com.calrovo.galvovan.minisurvey.network.di.miniSurveyNetworkModule
import com.calrovo.galvovan.minisurvey.presentation.di.miniSurveyModule
import com.calrovo.galvovan.network.di.sharedNetworkModule
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment
import com.calrovo.galvovan.network.infrastructure.di.networkInfrastructureModule
import com.calrovo.galvovan.network.infrastructure.providers.EligibilityIdProvider
import com.calrovo.galvovan.network.infrastructure.providers.LoggingInterceptorsProvider
import com.calrovo.galvovan.network.infrastructure.providers.RallyIdProvider
import com.calrovo.galvovan.progression.signals.interactor.di.progressionSignalsInteractorModule
import com.calrovo.galvovan.rallyrewards.interactor.DefaultRallyRewardsBundleInteractor
import com.calrovo.galvovan.rallyrewards.interactor.RallyRewardsBundleInteractor
import com.calrovo.galvovan.rallyrewards.interactor.RallyRewardsBundleInteractorImpl
import com.calrovo.galvovan.rallyrewards.navigation.rewardsNavGraph
import com.calrovo.galvovan.rallyrewards.presentation.di.rallyRewardsModule
import com.calrovo.galvovan.redirect.interactor.di.redirectInteractorModule
import com.calrovo.galvovan.rewards.common.ui.di.rewardsCommonUiModule
import com.calrovo.galvovan.rewards.common.ui.view.SetTabNavBarVisibleCallBack
import com.calrovo.galvovan.rewards.flags.RewardsFlags
import com.calrovo.galvovan.rewards.network.di.rewardsNetworkModule
import com.calrovo.galvovan.rewards.shared.interactor.di.rewardsSharedInteractorModule
import com.calrovo.galvovan.rewards.shared.navigation.rewardsSharedNavGraph
import com.calrovo.galvovan.rewards.shared.presentation.di.rewardsSharedPresentationModule
import com.calrovo.galvovan.sharedpreferences.di.sharedPreferencesModule
import com.calrovo.galvovan.stride.navigation.strideNavGraph
import com.calrovo.galvovan.stride.presentation.di.strideModule
import com.calrovo.galvovan.sweepstakes.navigation.sweepstakesNavGraph
import com.calrovo.galvovan.sweepstakes.presentation.di.sweepstakesModule
import com.calrovo.galvovan.trackermanagerbridge.presentation.di.trackerManagerBridgePresentationModule
import com.calrovo.galvovan.ucard.navigation.uCardNavGraph
import com.calrovo.galvovan.ucard.presentation.di.uCardModule
import com.calrovo.galvovan.ucardenhance.navigation.uCardEnhanceNavGraph
import com.calrovo.galvovan.ucardenhance.navigation.uCardEnhanceNavGraphTransactionOnTop
import com.calrovo.galvovan.ucardenhance.presentation.di.uCardEnhanceModule
import org.koin.core.context.GlobalContext
import org.koin.dsl.module

/**
 * Holds no state besides koinModules. The constructor parameters are captured by the definition
 * lambdas below, so the objects passed here are the ones Koin hands out later. A null function
 * parameter either skips a registration or is replaced by a no-op lambda.
 */
class RewardsComponent(
    appInfo: AppInfo,
    lazyPlacesClient: () -> PlacesClient,
    serverEnvironment: ServerEnvironment,
    authFacade: AuthFacade,
    userType: UserType,
    eligibilityIdProvider: EligibilityIdProvider,
    loggingInterceptorsProvider: LoggingInterceptorsProvider,
    rewardsFlags: RewardsFlags,
    analyticsFacade: AnalyticsFacade,
    unauthorizedCallback: ((String) -> Unit)?,
    iperceptionsFeedback: IperceptionsFeedback,
    dismissFragment: (() -> Unit)?,
    ssoByVendorId: ((String) -> Unit)?,
    navigateToScreen: ((String) -> Unit)?,
    setTabNavBarVisible: ((Boolean) -> Unit)?,
    rallyIdCallback: (() -> String)?,
) {

    /**
     * Koin's plus operator joins Module values into a List<Module>, so this is an ordered list
     * that ends with the inline module. module { } runs its body as soon as it is called. The null
     * checks and the GlobalContext lookup below therefore run once, while this component is
     * constructed, not when the modules are loaded. miniSurveyNetworkModule and
     * healthProfileNetworkModule are functions that build their modules from appInfo.isUhc.
     */
    val koinModules =
        analyticInteractorModule +
            commonModule +
            firebaseServiceModule +
            ftueInteractorModule +
            gymCheckInModule +
            locationInteractorModule +
            locationSettingsClientModule +
            networkInfrastructureModule +
            progressionSignalsInteractorModule +
            rallyRewardsModule +
            redirectInteractorModule +
            rewardsCommonUiModule +
            rewardsNetworkModule +
            rewardsSharedInteractorModule +
            sharedNetworkModule +
            sharedPreferencesModule +
            strideModule +
            uCardModule +
            uCardEnhanceModule +
            donationsModule +
            auctionsModule +
            marketplaceModule +
            choiceRewardsModule +
            sweepstakesModule +
            uiModule +
            miniSurveyModule +
            miniSurveyNetworkModule(isUhc = appInfo.isUhc) +
            sharedHealthActivityInteractorModule +
            sharedCampaignsCacheInteractorModule +
            rewardsSharedPresentationModule +
            trackerManagerBridgePresentationModule +
            productScannerModule +
            healthProfileModule +
            healthProfileNetworkModule(isUhc = appInfo.isUhc) +
            module {
                // factory re-runs its lambda on every resolution, but the lambda returns the same
                // captured appInfo, so every caller gets that one object.
                factory { appInfo }
                // Unlike the neighbouring factories, this one calls lazyPlacesClient on each
                // resolution. Creating the PlacesClient is deferred until something asks for it
                // and is repeated on every later request.
                factory { lazyPlacesClient.invoke() }
                // single keeps its first result and returns it afterwards; with a captured value
                // the effect matches the factories around it.
                single { serverEnvironment }
                factory { authFacade }
                factory { eligibilityIdProvider }
                // Registered only when the host passed dismissFragment. With null there is no
                // DismissFragmentCallBack definition here, so resolving one fails unless another
                // loaded module defines it.
                dismissFragment?.let {
                    factory { DismissFragmentCallBack(dismissFragment) }
                }
                // Same rule as above: a null setTabNavBarVisible leaves
                // SetTabNavBarVisibleCallBack undefined in this module.
                setTabNavBarVisible?.let {
                    factory {
                        SetTabNavBarVisibleCallBack(setTabNavBarVisible)
                    }
                }
                // Always registered, even when rallyIdCallback is null; the nullable callback is
                // passed through unchanged.
                factory { RallyIdProvider(rallyIdCallback) }
                factory { loggingInterceptorsProvider }
                factory { rewardsFlags }
                single { userType }
                factory { analyticsFacade }
                // Only register a logout handler when the global Koin context doesn't already provide one
                if (GlobalContext.getOrNull()?.scopeRegistry?.rootScope?.getOrNull<LogoutHandler>(
                        LogoutHandler::class,
                    ) == null
                ) {
                    // The lookup above runs at construction: if no Koin context exists yet, or its
                    // root scope has no LogoutHandler, this definition is added. The cast makes
                    // Koin record it under LogoutHandler rather than LibraryLogoutHandler, so
                    // get<LogoutHandler>() finds it. ActivityProvider is resolved from the
                    // container on each resolution, so some loaded module must define it. A null
                    // unauthorizedCallback becomes an empty lambda.
                    factory {
                        LibraryLogoutHandler(
                            get<ActivityProvider>(),
                            unauthorizedCallback ?: {},
                        ) as LogoutHandler
                    }
                }
                // Without any navigation callbacks, fall back to the default interactor
                if (ssoByVendorId == null && navigateToScreen == null) {
                    // The branch is decided once at construction, so every
                    // RallyRewardsBundleInteractor resolved from this module is of the same kind.
                    factory<RallyRewardsBundleInteractor> {
                        DefaultRallyRewardsBundleInteractor()
                    }
                } else {
                    // Reached when at least one callback is present, and a missing one becomes a
                    // no-op. For example, ssoByVendorId set with navigateToScreen null yields an
                    // Impl whose screen navigation does nothing.
                    factory<RallyRewardsBundleInteractor> {
                        RallyRewardsBundleInteractorImpl(
                            ssoByVendorId ?: {},
                            navigateToScreen ?: {},
                        )
                    }
                }
                // Like the other captured values, each resolution returns the instance the host
                // passed in.
                factory { iperceptionsFeedback }
            }

    /**
     * Companion functions need no RewardsComponent instance, so the graphs can be built separately
     * from the Koin modules.
     */
    companion object {
        /**
         * Builds one graph per feature through NavController extension functions, 14 in all. Both
         * the uCard and the uCardEnhance graphs are included.
         */
        fun navGraphs(navController: NavController): List<NavGraph> = listOf(
            navController.rewardsNavGraph(),
            navController.rewardsSharedNavGraph(),
            navController.marketplaceNavGraph(),
            navController.sweepstakesNavGraph(),
            navController.donationsNavGraph(),
            navController.auctionsNavGraph(),
            navController.gymCheckInNavGraph(),
            navController.strideNavGraph(),
            navController.choiceRewardsNavGraph(),
            navController.uCardNavGraph(),
            navController.uCardEnhanceNavGraph(),
            navController.miniSurveyNavGraph(),
            navController.productScannerNavGraph(),
            navController.healthProfileNavGraph(),
        )

        /**
         * Puts a single uCard graph first and leaves out the other variant, then lists the
         * remaining feature graphs, giving 13 in all. rewardsSharedNavGraph sits after sweepstakes
         * here rather than second as in navGraphs.
         */
        fun navGraphsUCardOnTop(navController: NavController, enableNewUcard: Boolean): List<NavGraph> = listOf(
            if (enableNewUcard) {
                // enableNewUcard true selects the enhanced graph; false keeps the older uCard
                // graph.
                navController.uCardEnhanceNavGraph()
            } else {
                navController.uCardNavGraph()
            },
            navController.rewardsNavGraph(),
            navController.marketplaceNavGraph(),
            navController.sweepstakesNavGraph(),
            navController.rewardsSharedNavGraph(),
            navController.donationsNavGraph(),
            navController.auctionsNavGraph(),
            navController.gymCheckInNavGraph(),
            navController.strideNavGraph(),
            navController.choiceRewardsNavGraph(),
            navController.miniSurveyNavGraph(),
            navController.productScannerNavGraph(),
            navController.healthProfileNavGraph(),
        )

        /**
         * Returns a one-element list holding only the transaction-on-top variant of the enhanced
         * uCard graph.
         */
        fun navGraphsUCardOnlyTransactionOnTop(navController: NavController): List<NavGraph> =
            listOf(navController.uCardEnhanceNavGraphTransactionOnTop())

        /**
         * Returns a one-element list with just the product scanner graph.
         */
        fun navGraphsUCardOnlyProductScanner(navController: NavController): List<NavGraph> =
            listOf(navController.productScannerNavGraph())
    }
}
