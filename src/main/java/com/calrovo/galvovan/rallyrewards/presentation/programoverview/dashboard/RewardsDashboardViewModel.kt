/*
 * Builds and updates the state of a rewards dashboard screen: which tabs appear, their titles, the
 * balance banner, the mini balance widget, the shopping cart badge and a first-time dialog for
 * choice rewards. onStart launches a coroutine that can first run an enrollment check and stop
 * there. Otherwise it marks rewards as disabled, refreshes only the balances when tabs already
 * exist, or calls loadContent for a full load. loadContent runs interactor calls concurrently with
 * async and shares one employer-rewards Deferred among them. It then builds tabs in provideTabs,
 * picks a tab in determineSelectedTabIndex and publishes everything in one content copy.
 * Interaction tracking starts in init and ends when loadContent's job completes, and
 * tabClickInfoOverride is set on state restore and consumed by the next logged page change.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard

import android.annotation.SuppressLint
import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.analytic.interactor.core.properties.UiElementName
import com.calrovo.galvovan.analytic.interactor.core.properties.UiSection
import com.calrovo.galvovan.analytic.interactor.interaction.InteractionTracker
import com.calrovo.galvovan.choicerewards.interactor.ChoiceRewardsInteractor
import com.calrovo.galvovan.choicerewards.presentation.dialog.ChoiceFirstTimeUserDialogContent
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.exception.InteractorException
import com.calrovo.galvovan.common.exception.throwMandatory
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.ProductAuthorizationConfig
import com.calrovo.galvovan.common.model.UserType
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.Pop
import com.calrovo.galvovan.common.ui.dialog.ErrorAction
import com.calrovo.galvovan.common.ui.view.DismissFragmentCallBack
import com.calrovo.galvovan.rallyrewards.interactor.POInteractor
import com.calrovo.galvovan.rallyrewards.interactor.RewardsActivationInteractor
import com.calrovo.galvovan.rallyrewards.interactor.model.POAwardTypeData
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.util.getGiftCardWording
import com.calrovo.galvovan.rewards.common.ui.view.MiniBalanceWidgetType
import com.calrovo.galvovan.rewards.common.ui.view.MiniBalanceWidgetView
import com.calrovo.galvovan.rewards.common.ui.view.YourOverviewBanner
import com.calrovo.galvovan.rewards.flags.RewardsFlags
import com.calrovo.galvovan.rewards.shared.interactor.SharedRewardsInteractor
import com.calrovo.galvovan.rewards.shared.presentation.cache.ChoiceRewardShoppingCart
import com.calrovo.galvovan.sharedpreferences.FeatureFlagsMemoryPref
import com.calrovo.galvovan.sharedpreferences.RewardsFeatureFlagsDebugModePref
import com.calrovo.galvovan.sharedpreferences.RewardsPref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.math.BigDecimal

/**
 * The initial content has no tabs and a null selected index, and onStart treats an empty tab list
 * as meaning that no full load has happened yet. The page title starts empty in the UHC app and
 * otherwise uses the default rewards title.
 */
internal class RewardsDashboardViewModel(
    internal val programOverviewInteractor: POInteractor,
    internal val sharedRewardsInteractor: SharedRewardsInteractor,
    internal val choiceRewardsInteractor: ChoiceRewardsInteractor,
    private val rewardsActivationInteractor: RewardsActivationInteractor,
    internal val resources: Resources,
    private val featureFlagsMemoryPref: FeatureFlagsMemoryPref,
    private val rewardsPref: RewardsPref,
    private val numberFormatter: NumberFormatter,
    private val productAuthorizationConfig: ProductAuthorizationConfig,
    internal val appInfo: AppInfo,
    private val interactionTracker: InteractionTracker,
    internal val rewardsFlags: RewardsFlags,
	private val rewardsFeatureFlagsDebugModePref: RewardsFeatureFlagsDebugModePref,
    internal val userType: UserType
) : BaseViewModel<RewardsDashboardContent>(
    initialContent = RewardsDashboardContent(
        pageTitle = if (appInfo.isUhc) {
            ""
        } else {
            resources.getString(R.string.po_rewards_dashboard_title_rewards)
        },
        availableTabs = emptyList(),
        selectedTabIndex = null,
        yourOverviewContentDescription = ""
    ),
), RewardsDashboardTabChanger {

    // Set by onViewStateRestored. The next logPageChange that produces analytics info sends this
    // click info instead of the tab's own, then clears it, so it applies once.
    private var tabClickInfoOverride: ClickInfo? = null

    init {
        // Starts the interaction that loadContent ends through invokeOnCompletion on its launched
        // job.
        trackInteraction()
    }

    // Resolved from the session scope once, at construction. Only getRewardsCart reads it, to get
    // the item count.
    private val shoppingCart: ChoiceRewardShoppingCart = getSessionScope().get()

    // Picks the single tab used in the UHC app: ENI gets the marketplace tab, while CNS and MNR
    // get the employer rewards tab. Any other user type gives null, which loadContent reports as
    // an unsupported user type with a close-only error.
    private fun getUHCTabs(userType: UserType): RewardsDashboardTab? =
        when (userType) {
            UserType.ENI -> {
                RewardsDashboardTab.RewardsMarketplace(
                    title = resources.getString(
                        R.string.po_tab_title_rewards_marketplace
                    )
                )
            }

            UserType.CNS,
            UserType.MNR -> {
                RewardsDashboardTab.EmployerRewards(
                    title = resources.getString(R.string.po_tab_title_employer_rewards)
                )
            }

            else -> null
        }

    // After a restore, the next logged page view is reported as a tab-bar click on the rewards
    // tab.
    fun onViewStateRestored() {
        tabClickInfoOverride = ClickInfo(UiSection.TAB_BAR, UiElementName.REWARDS_TAB)
    }

    // Chooses one of four paths: enrollment handling, disabled rewards, a balance-only refresh, or
    // a full load. The target path parts and tabIndexToRestore are used only on the full-load
    // path.
    fun onStart(
        targetPath: String?,
        targetSection: String?,
        targetId: String?,
        tabIndexToRestore: Int?
    ) {
        viewModelScope.interactorLaunch {
            // The enrollment check runs only when rewards are enabled. A true result means it
            // already navigated or showed an error, so nothing else runs.
            if (featureFlagsMemoryPref.isRewardsEnabled && handledEnrollmentStatusNavigation()) {
                return@interactorLaunch
            }
            when {
                // Replaces the whole content rather than copying it, so any earlier tabs are
                // dropped.
                !featureFlagsMemoryPref.isRewardsEnabled ->
                    content = RewardsDashboardContent(isRewardsEnabled = false)

                // Non-empty tabs mean an earlier full load has finished, so only the balances are
                // refreshed and the tabs and selection are kept.
                content.availableTabs.isNotEmpty()
                -> refreshYourOverviewContent()
                else -> loadContent(
                    getTargetPath(targetPath, targetSection, targetId),
                    tabIndexToRestore
                )
            }
        }
    }

    // Joins the parts with slashes and skips null parts. For example, ("rewards", "marketplace",
    // "42") gives "rewards/marketplace/42", (null, "x", null) gives "/x", and all nulls give an
    // empty string, which becomes null.
    private fun getTargetPath(
        targetPath: String?,
        targetSection: String?,
        targetId: String?
    ): String? = buildString {
        targetPath?.let { append(it) }
        targetSection?.let { append("/$it") }
        targetId?.let { append("/$it") }
    }.takeIf { it.isNotEmpty() }

    // Runs a DismissFragmentCallBack from the session scope when one is present. When the lookup
    // finds none, it navigates to the dashboard and pops the current destination.
    internal fun onCloseClick() {
        getSessionScope().getOrNull<DismissFragmentCallBack>()?.run()
            ?: navigate(InternalDeepLink.Dashboard, Pop.CurrentDestination)
    }

    // Uses the same callback lookup as onCloseClick but falls back to the base class back
    // handling.
    override fun onBackEvent(source: BackEventSource) {
        getSessionScope().getOrNull<DismissFragmentCallBack>()?.run()
            ?: super.onBackEvent(source)
    }

    // Returns true when the caller should stop: after navigating to enrollment or after showing an
    // error. Returns false at once outside the UHC app. Any exception from the status fetch or
    // from building the navigation becomes the close-only error.
    private suspend fun handledEnrollmentStatusNavigation(): Boolean {
        if (!appInfo.isUhc) return false
        val status = try {
            setLoading()
            rewardsActivationInteractor.getEnrollmentUIStatus()
        } catch (e: Exception) {
            return showEnrollmentError()
        }
        try {
            val rewardsContentId = status.rewardsContentId
            val planId = status.planId
            // Navigates only when both ids are present and the user is not enrolled. If either id
            // is null, the dashboard loads even for a user who is not enrolled.
            if (rewardsContentId != null && planId != null && !status.isEnrolled) {
                navigate(
                    RewardsDashboardFragmentDirections.toRallyRewardsEnrollmentFragment(
                        rewardsContentId = rewardsContentId,
                        planId = planId
                    )
                )
                return true
            }
        } catch (e: Exception) {
            return showEnrollmentError()
        }

        // Loading is hidden only on this path, and loadContent sets it again right after.
        hideLoading()
        return false
    }

    // Returns true so that callers can write `return showEnrollmentError()` to mean the case is
    // handled. The close button goes through onCloseClick.
    private fun showEnrollmentError(): Boolean {
        setError(
            errorAction = ErrorAction.Custom(
                buttonText = resources.getString(
                    R.string.close
                )
            ) { onCloseClick() }
        )
        return true
    }

    // Refreshes only the balances, and leaves the tabs and the selected tab as they are.
    fun onPullToRefreshChild() {
        refreshYourOverviewContent()
    }

    // Performs the full load. When its launched job completes, whether normally, with failure or
    // through the early error return, it ends the interaction that init started.
    private fun loadContent(targetPath: String?, tabIndexToRestore: Int?) {
        setLoading()

        viewModelScope.interactorLaunch {
            // This one Deferred is awaited by programOverviewData, provideTabs and
            // getYourOverviewContent, so areEmployerRewardsEnabled runs only once per load.
            val allowEmployerRewards = async { areEmployerRewardsEnabled() }
            val programOverviewData = async {
                // Without employer rewards there is no program overview. The showWellnessAccount
                // checks below are then false, so no choice rewards data is loaded and no carousel
                // appears.
                if (allowEmployerRewards.await()) programOverviewInteractor.getProgramOverview() else null
            }

            // Choice rewards count as on when either the memory feature flag or the debug-mode
            // preference is set.
            val isChoiceRewardsEnabled = featureFlagsMemoryPref.rewardsChoiceNativeEnabled ||
                    rewardsFeatureFlagsDebugModePref.nativeChoiceRewardsState.get()

            // Consolidated data is requested only when choice rewards are on and the program
            // template shows the wellness account.
            val consolidatedRewardsData = if (
                isChoiceRewardsEnabled &&
                programOverviewData.await()?.template?.showWellnessAccount == true
            ) {
                choiceRewardsInteractor.getConsolidatedChoiceRewardsData()
            } else {
                null
            }

            // The && chain short-circuits, so getUserElection is called only when the earlier
            // checks pass. A null election or a null isEmployee counts as false.
            val isChoiceRewardsEmployeeUser = isChoiceRewardsEnabled &&
                programOverviewData.await()?.template?.showWellnessAccount == true &&
                choiceRewardsInteractor.getUserElection()?.isEmployee.orFalse()
            // "Carousel visible" depends only on whether consolidated data exists. It then drives
            // isChoiceRewardsUser, the two-decimal currency display, and the splash and first-time
            // dialog checks.
            val isCarouselVisible = consolidatedRewardsData != null

            // If the client is "uhgee" and the user is not an employee, the carousel shows without
            // a marketplace tab. If the client is "uhgee" and the user is an employee, or the
            // client is any other value, the tab shows whenever data exists.
            val isUhgeeCarouselOnly =
                consolidatedRewardsData?.client == "uhgee" && !isChoiceRewardsEmployeeUser
            val showMarketplaceTab = consolidatedRewardsData != null && !isUhgeeCarouselOnly

            // Only a UCARD award type makes the page title use the employer alternate text.
            val isUCard =
                programOverviewData.await()?.awardEarning?.awardType == POAwardTypeData.UCARD
            // The async is awaited immediately, so this call runs in sequence. The result is null
            // when there is no carousel, and the dialog check below then treats it as not false.
            val shownChoiceRewardsSplash: Boolean? = if (isCarouselVisible) {
                async { choiceRewardsInteractor.getShownSplash() }.await()
            } else {
                null
            }

            // The && short-circuits, so the preference is read only when the carousel is visible.
            val shownChoiceFTUEDialog =
                isCarouselVisible && rewardsPref.shownChoiceRewardsFTUEModal.get()

            // The first time dialog is shown only when neither the splash nor the dialog were shown before
            val showChoiceFirstTimeUserDialog =
                isCarouselVisible && shownChoiceRewardsSplash == false && shownChoiceFTUEDialog.not()

            // Dialog data is requested only when the dialog will be shown. A null modal data
            // leaves choiceFirstTimeUserDialogContent null in the published content.
            val choiceFtuDialogData = if (showChoiceFirstTimeUserDialog) {
                choiceRewardsInteractor.getConsolidatedChoiceRewardsData()?.choiceFtueModalData
            } else {
                null
            }

            // Passes the shared employer-rewards Deferred so it is not computed again.
            // isCarouselVisible selects the choice earning balance and two decimals.
            val yourOverviewData =
                async { getYourOverviewContent(allowEmployerRewards, isCarouselVisible) }
            // Awaited both for the employer tab title in provideTabs and for the UCARD page title.
            val employerRewardsAlternateText =
                async { programOverviewData.await()?.template?.employerRewardsAlternateText }

            // Example: outside the UHC app, with a UCARD award and no alternate text, the title
            // falls back to the default rewards string, the same as for other award types.
            val pageTitleData =
                async {
                    when {
                        appInfo.isUhc -> ""
                        isUCard -> employerRewardsAlternateText.await()
                            ?: resources.getString(R.string.po_rewards_dashboard_title_rewards)
                        else -> resources.getString(R.string.po_rewards_dashboard_title_rewards)
                    }
                }

            // The parsed section sets the rally rewards inner section, the selected tab and the
            // deep link to an item below.
            val section = RewardsDashboardSection.parse(targetPath)

            // The marketplace tab name comes from the consolidated data when it is present,
            // otherwise from the default resource string.
            val awardTypeTitle = consolidatedRewardsData?.rewardsMarketplaceTabName
                ?: resources.getString(R.string.po_tab_title_rewards_marketplace)

            // showMarketplaceTab is passed as provideTabs' isCarouselVisible parameter. That is
            // why the uhgee case above drops the marketplace tab even though the carousel shows.
            val tabsData = provideTabs(allowEmployerRewards, employerRewardsAlternateText, showMarketplaceTab, section, awardTypeTitle)
            // Null happens only in the UHC app, for an unsupported user type. Outside the UHC app
            // provideTabs returns a list, which may be empty. Content is not updated on this path.
            if (tabsData == null) {
                hideLoading()
                setError(
                    errorAction = ErrorAction.Custom(
                        buttonText = resources.getString(
                            R.string.close
                        )
                    ) { onCloseClick() }
                )
                Timber.e("UserType: $userType not supported ")
                return@interactorLaunch
            }

            // The tab bar and swiping are enabled only with two or more tabs. The UHC app always
            // produces a single tab, so both are off there.
            val tabLayoutConfig = TabLayoutConfig(
                shouldShowTabLayout = tabsData.size > 1,
                isUserInputEnabled = tabsData.size > 1
            )

            // The published content is a copy of this snapshot, with the fields below overwritten.
            val currentContent = content
            val pageTitle = pageTitleData.await()
            // A restored index wins over the deep-link target section.
            val selectedTabIndex = determineSelectedTabIndex(tabsData, section, tabIndexToRestore)
            val rallyRewardsEnabled = productAuthorizationConfig.rallyRewardsEnabled
            // Coins default to 0 when there is no overview data, which is always the case in the
            // UHC app.
            val coins = numberFormatter.formatNumber(yourOverviewData.await()?.coins ?: 0)
            // The gift card balance is passed unformatted, and the banner formats it with 2
            // decimals for choice rewards users and 0 otherwise.
            val bannerContent = YourOverviewBanner.constructBannerContent(
                showRallyRewardsFeature = rallyRewardsEnabled,
                coinsBalanceLabel = coins,
                giftCardBalance = yourOverviewData.await()?.giftCardBalance, // we want to keep this in our model type and not formatted
                isUHC = appInfo.isUhc,
                numberFormatter = numberFormatter,
                currencyDecimals = currencyDecimalsToDisplay(isChoiceRewardsUser = isCarouselVisible)
            )

            // Uses the same formatted coin string as the banner.
            val miniBalanceWidgetContent =
                MiniBalanceWidgetView.constructMiniBalanceWidgetContent(
                    value = coins,
                    type = MiniBalanceWidgetType.COIN_BALANCE,
                    isUhc = appInfo.isUhc,
                    resources = resources
                )

            // Tabs, selection, balances and dialog state are all published in one assignment.
            this@RewardsDashboardViewModel.content = (
                currentContent.copy(
                    pageTitle = pageTitle,
                    availableTabs = tabsData,
                    selectedTabIndex = selectedTabIndex,
                    bannerContent = bannerContent,
                    yourOverviewContentDescription =
                    yourOverviewData.await()?.contentDescription.orEmpty(),
                    isChoiceRewardsUser = isCarouselVisible,
                    tabLayoutConfig = tabLayoutConfig,
                    showChoiceFirstTimeUserDialog = showChoiceFirstTimeUserDialog,
                    choiceFirstTimeUserDialogContent = choiceFtuDialogData?.let {
                        ChoiceFirstTimeUserDialogContent(
                            title = choiceFtuDialogData.title,
                            description = choiceFtuDialogData.shortDesc,
                            imageUrl = choiceFtuDialogData.imageUrl,
                            ctaButtonText = choiceFtuDialogData.ctaLabel,
                            dismissButtonText = resources.getString(R.string.choice_rewards_dialog_dismiss)
                        )
                    },
                    showSettings = productAuthorizationConfig.dashboardEnabled.not(),
                    miniBalanceWidgetContent = miniBalanceWidgetContent
                )
            )

            // Opens a marketplace item detail only when the target section is rally rewards
            // marketplace with an itemId and a RallyRewards tab exists. That tab never exists in
            // the UHC app and needs rallyRewardsEnabled elsewhere. This runs after content has
            // been set.
            if (section is RewardsDashboardSection.RallyRewards) {
                section.section.let { rallyRewardsSection ->
                    if (rallyRewardsSection is RallyRewardsSection.Marketplace && rallyRewardsSection.itemId != null) {
                        if (tabsData.any { it is RewardsDashboardTab.RallyRewards }) {
                            navigate(
                                InternalDeepLink.Rewards.RallyRewards.Marketplace.Detail(
                                    itemId = rallyRewardsSection.itemId!!,
                                    isFromDeepLink = true
                                )
                            )
                        }
                    }
                }
            }
        } .invokeOnCompletion { trackInteraction(false) }
    }

    // Outside the UHC app the order is employer rewards, then rally rewards, then marketplace,
    // each one optional. Index-based selection depends on this order.
    private suspend fun provideTabs(
        allowEmployerRewards: Deferred<Boolean>,
        employerRewardsAlternateText: Deferred<String?>,
        isCarouselVisible: Boolean,
        section: RewardsDashboardSection?,
        awardTypeTitle: String
    ) = if (appInfo.isUhc) {
        // Wraps the single UHC tab in a one-element list, or gives null.
        getUHCTabs(userType)?.let(::listOf)
    } else {
        mutableListOf<RewardsDashboardTab>().apply {
            // Awaits the shared Deferred started in loadContent.
            if (allowEmployerRewards.await()) {
                add(
                    RewardsDashboardTab.EmployerRewards(
                        employerRewardsAlternateText.await()
                        // default to resources string when not available
                            ?: resources.getString(R.string.po_tab_title_employer_rewards)
                    )
                )
            }
            // The rally tab carries the inner section name so it can open on that section.
            if (productAuthorizationConfig.rallyRewardsEnabled) {
                add(
                    RewardsDashboardTab.RallyRewards(
                        resources.getString(R.string.po_tab_title_rally_rewards),
                        getSectionIfAvailable(section)
                    )
                )
            }
            if (isCarouselVisible) {
                add(RewardsDashboardTab.RewardsMarketplace(awardTypeTitle))
            }
        }
    }

    // Maps a rally rewards subsection to a fixed uppercase name. Any other subsection, or a
    // section that is not rally rewards, gives null.
    private fun getSectionIfAvailable(section: RewardsDashboardSection?) = when {
        section is RewardsDashboardSection.RallyRewards -> {
            val rallyRewardsSection = (section as RewardsDashboardSection.RallyRewards).section
            when {
                rallyRewardsSection is RallyRewardsSection.Auctions -> "AUCTIONS"
                rallyRewardsSection is RallyRewardsSection.Donations -> "DONATIONS"
                rallyRewardsSection is RallyRewardsSection.Sweepstakes -> "SWEEPSTAKES"
                rallyRewardsSection is RallyRewardsSection.Marketplace -> "MARKETPLACE"
                else -> null
            }
        }

        else -> null
    }

    // Returns null for an empty tab list, otherwise always an index within the list.
    private fun determineSelectedTabIndex(
        tabs: List<RewardsDashboardTab>,
        targetSection: RewardsDashboardSection?,
        tabIndexToRestore: Int?
    ): Int? {
        if (tabs.isEmpty()) return null

        // Clamps the restored index to the list. With three tabs, 5 becomes 2 and -1 becomes 0.
        tabIndexToRestore?.let { return it.coerceIn(tabs.indices) }

        // Picks the first tab of the matching kind. A missing kind gives -1, which is raised to 0.
        // For example, a marketplace target with tabs [EmployerRewards, RallyRewards] selects 0.
        return when (targetSection) {
            RewardsDashboardSection.EmployerRewards, RewardsDashboardSection.ProgramActivities ->
                tabs.indexOfFirst { it is RewardsDashboardTab.EmployerRewards }
                    .coerceAtLeast(0)

            is RewardsDashboardSection.RallyRewards ->
                tabs.indexOfFirst { it is RewardsDashboardTab.RallyRewards }
                    .coerceAtLeast(0)

            is RewardsDashboardSection.RewardsMarketplace ->
                tabs.indexOfFirst { it is RewardsDashboardTab.RewardsMarketplace }
                    .coerceAtLeast(0)

            // With no target section, the first tab is selected.
            null -> 0
        }
    }

    // The UHC app always allows employer rewards. Elsewhere the product authorization config
    // decides.
    internal suspend fun areEmployerRewardsEnabled(): Boolean {
        return if (appInfo.isUhc) true else productAuthorizationConfig.employerRewardsEnabled()
    }

    // Returns null in the UHC app. Coins and gift card balance are fetched concurrently inside
    // coroutineScope, so a failure in either one cancels the other and is thrown to the caller.
    @SuppressLint("StringFormatMatches")
    internal suspend fun getYourOverviewContent(
        allowEmployerRewards: Deferred<Boolean>? = null,
        isChoiceRewardsUser: Boolean = false
    ): YourOverviewContent? = coroutineScope {
        if (appInfo.isUhc) return@coroutineScope null
        val coinBalanceDeferred = async { sharedRewardsInteractor.coins() }
        val giftCardBalanceDeferred = async {
            // On the refresh path no Deferred is passed, so employer rewards are checked again.
            // When they are not allowed, the gift card balance is null.
            if (allowEmployerRewards?.await() ?: areEmployerRewardsEnabled()) {
                if (isChoiceRewardsUser) {
                    // Choice rewards users get availableToRedeem from the earning details, which
                    // may be null. Other users get the shared gift card balance.
                    programOverviewInteractor.getEarningDetails().detailedBalance?.availableToRedeem
                } else {
                    sharedRewardsInteractor.getGiftCardBalance()
                }
            } else {
                null
            }
        }

        val coins = coinBalanceDeferred.await()
        val giftCardBalance = giftCardBalanceDeferred.await()
        val contentDescription =
            getYourOverviewContentDescription(
                coins = coins,
                giftCardBalance = giftCardBalance,
                numberFormatter = numberFormatter,
                currencyDecimals = currencyDecimalsToDisplay(isChoiceRewardsUser = isChoiceRewardsUser)
            )

        return@coroutineScope YourOverviewContent(
            coins = coins,
            giftCardBalance = giftCardBalance,
            contentDescription = contentDescription,
        )
    }

    // Chooses between two strings. Coins are passed as a raw Int. The balance is formatted with
    // the given decimals, for example formatDecimal(15.5, 2), and the gift card wording depends on
    // the app.
    private fun getYourOverviewContentDescription(
        coins: Int,
        giftCardBalance: BigDecimal?,
        numberFormatter: NumberFormatter,
        currencyDecimals: Int
    ) = if (giftCardBalance != null) {
        resources.getString(
            R.string.your_overview_x_coins_x_gift_card_dollars,
            coins,
            numberFormatter.formatDecimal(giftCardBalance, currencyDecimals),
            getGiftCardWording(resources, appInfo.isUhc)
        )
    } else {
        resources.getString(
            R.string.your_overview_x_coins,
            coins
        )
    }

    // Uses isChoiceRewardsUser from the last full load so the decimals stay the same as before. A
    // null result, as in the UHC app, leaves content unchanged.
    private fun refreshYourOverviewContent() {
        // Declared outside the launched block and set inside it, so the catch can hand the
        // exception to the check below.
        var exception: InteractorException? = null

        viewModelScope.interactorLaunch {
            val yourOverviewData = try {
                getYourOverviewContent(isChoiceRewardsUser = content.isChoiceRewardsUser)
            } catch (e: InteractorException) {
                exception = e
                null
            }

            exception?.let {
                // The caught exception goes to throwMandatory. If that returns, the refresh stops
                // without touching content.
                it.throwMandatory()
                return@interactorLaunch
            }

            yourOverviewData?.let { data ->
                val coins = numberFormatter.formatNumber(data.coins)
                val bannerContent = YourOverviewBanner.constructBannerContent(
                    showRallyRewardsFeature = productAuthorizationConfig.rallyRewardsEnabled,
                    coinsBalanceLabel = coins,
                    giftCardBalance = data.giftCardBalance,
                    isUHC = appInfo.isUhc,
                    numberFormatter = numberFormatter,
                    currencyDecimals = currencyDecimalsToDisplay(isChoiceRewardsUser = content.isChoiceRewardsUser)
                )
                val miniBalanceWidgetContent =
                    MiniBalanceWidgetView.constructMiniBalanceWidgetContent(
                        value = numberFormatter.formatNumber(data.coins),
                        type = MiniBalanceWidgetType.COIN_BALANCE,
                        isUhc = appInfo.isUhc,
                        resources = resources
                    )
                // Updates only the balance-related fields, so tabs, selection and dialog state are
                // kept.
                this@RewardsDashboardViewModel.content = (
                    content.copy(
                        bannerContent = bannerContent,
                        yourOverviewContentDescription = data.contentDescription,
                        miniBalanceWidgetContent = miniBalanceWidgetContent
                    )
                )
            }
        }
    }

    // Finds the tab by equality. An unknown tab leaves the selection as it is, but the cart and
    // the balance widget are still updated for it.
    override fun switchToTab(tab: RewardsDashboardTab) {
        val selectedTabIndex = content.availableTabs.indexOf(tab)
        if (selectedTabIndex >= 0) content = content.copy(selectedTabIndex = selectedTabIndex)
        content = content.copy(
                rewardCart = getRewardsCart(tab),
                showBalanceWidget = showBalanceWidget(tab)
            )
    }

    // The balance widget shows only on the rally rewards tab.
    private fun showBalanceWidget(tab: RewardsDashboardTab): Boolean {
        return tab is RewardsDashboardTab.RallyRewards
    }

    // On the marketplace tab the cart shows with the session cart count as text, and a plural
    // content description keyed by that count. On other tabs the cart is hidden and the count text
    // is cleared, but the earlier content description is kept.
    private fun getRewardsCart(tab: RewardsDashboardTab): RewardsCart {

        return if (tab is RewardsDashboardTab.RewardsMarketplace) {
            val count = shoppingCart.count()
            val isVisible = count >= 0
            val cartContentDescription = resources.getQuantityString(
                R.plurals.choice_rewards_cart_content_description_plurals,
                count,
                count
            )
            content.rewardCart.copy(
                showCart = true,
                showCount = isVisible,
                cartItems = if (count >= 0) count.toString() else "",
                contentDescription = cartContentDescription
            )
        } else {
            content.rewardCart.copy(
                showCart = false,
                showCount = false,
                cartItems = ""
            )
        }
    }

    /**
     * Logs page navigation analytics for the selected reward tab.
     * Uses the restored tab click info when set, otherwise the tab-specific info as is.
     *
     * @param tab The selected RewardsDashboardTab.
     */
    fun logPageChange(tab: RewardsDashboardTab) {
        // Only the employer rewards tab produces analytics info. Selecting the other tabs logs
        // nothing and leaves the override for a later change.
        viewModelScope.interactorLaunch {
            getAnalyticsInfo(tab)?.let { info ->
                tabClickInfoOverride?.let { override ->
                    analyticInteractor.onPageNav(info.copy(clickInfo = override))
                    // Clearing the override here makes only the first logged change after a
                    // restore count as a tab-bar click.
                    tabClickInfoOverride = null
                } ?: run {
                    analyticInteractor.onPageNav(info)
                }
            }
        }
    }

    // A negative index is ignored. The same inner index goes to every RallyRewards and
    // RewardsMarketplace tab, and employer tabs are left unchanged.
    fun switchInnerTab(selectedInnerTabIndex: Int) {

        if (selectedInnerTabIndex >= 0) {

            val updatedTabs = content.availableTabs.map { tab ->
                when (tab) {
                    is RewardsDashboardTab.RallyRewards -> {
                        tab.copy(selectedTabIndex = selectedInnerTabIndex)
                    }

                    is RewardsDashboardTab.RewardsMarketplace -> {
                        tab.copy(selectedTabIndex = selectedInnerTabIndex)
                    }

                    else -> tab
                }
            }
            content = content.copy(availableTabs = updatedTabs)
        }
    }

    // The when covers all three tab kinds with no else branch.
    private suspend fun getAnalyticsInfo(tab: RewardsDashboardTab): AmplitudeEventInfo? {
        return when (tab) {
            is RewardsDashboardTab.RallyRewards -> null
            is RewardsDashboardTab.EmployerRewards -> employerRewardsAnalyticsInfo()
            is RewardsDashboardTab.RewardsMarketplace -> null
        }
    }

    // Each call evaluates showGiftCards, which fetches both the program overview and the earning
    // details.
    private suspend fun employerRewardsAnalyticsInfo() = AmplitudeEventInfo(
        screenName = "ProgramOverview.Summary",
        pageTags = listOf(PageTag.REWARDS),
        pageArgs = listOf("showGiftCards=${showGiftCards()}"),
        clickInfo = ClickInfo("sub-nav", "summary")
    )

    // True only when the template, award earning and plan info are all present and the earning
    // details grant access to the gift card gallery.
    private suspend fun showGiftCards(): Boolean {
        val programOverview = programOverviewInteractor.getProgramOverview()
        val earningDetails = programOverviewInteractor.getEarningDetails()
        return programOverview.template != null
            && programOverview.awardEarning != null
            && programOverview.planInfo != null
            && earningDetails.haveAccessToGiftCardGallery
    }

    fun cartMenuClicked() {
        navigate(InternalDeepLink.Rewards.RewardsMarketplace.ChoiceOrder)
    }

    // Start and end use the same interaction name, which is how the tracker pairs them.
    private fun trackInteraction(isStart: Boolean =  true) {
        if (isStart) {
            interactionTracker.startInteraction("Rewards Program Overview")
        } else {
            interactionTracker.endInteraction("Rewards Program Overview")
        }
    }

    fun onChoiceRewardsDialogSelected() {
        navigate(RewardsDashboardFragmentDirections.toChoiceRewardsSelectionFragment())
    }

    fun amplitudePageNavForChoiceRewardsDialog() {
        trackPageNav(
            AmplitudeEventInfo(
                screenName = "NewRewardsProgramFTUE",
                pageTags = listOf(PageTag.CHOICE_REWARDS)
            )
        )
    }

    // Returns the Job so that callers can wait for or cancel the request.
    fun sendChoiceFTUEShownSplashRequest(): Job =
        viewModelScope.interactorLaunch { choiceRewardsInteractor.postShownSplash(true) }

    // Uses a plain launch rather than interactorLaunch. It stores the shown flag, which the next
    // full load reads to keep the dialog hidden, and then hides the dialog in the current content.
    fun setFlagsForFTUEDialogShown() {
        viewModelScope.launch {
            rewardsPref.setShownFTUEModal(true)
            content = content.copy(
                    showChoiceFirstTimeUserDialog = false
                )
        }
    }

    fun settingsClicked() {
        navigate(InternalDeepLink.Settings)
    }

    /**
     * constructs the appropriate number of decimals of currency to display
     * use two decimals if in choice rewards for gift card balance, otherwise zero.
     */
    private fun currencyDecimalsToDisplay(isChoiceRewardsUser: Boolean): Int {
        return if (isChoiceRewardsUser) {
            2
        } else {
            0
        }
    }
}
