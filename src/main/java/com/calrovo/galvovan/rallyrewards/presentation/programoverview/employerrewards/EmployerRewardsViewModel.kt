/*
 * Builds the employer rewards screen by loading program, balance, earning, activity and
 * choice-rewards data and assembling them into one ordered list plus a notification banner.
 * onStart and the pull-to-refresh action both run loadContent, which launches a coroutine, fetches
 * the data with some calls running concurrently, and assigns a finished EmployerRewardsContent to
 * content in one step. The item contents receive this class's click handlers as method references,
 * and those handlers navigate, open browser tabs, switch dashboard tabs or announce text for
 * accessibility. The mutable rewardsMarketplaceTabName is shared state: loadContent may overwrite
 * it, and onRewardsCtaClick reads it later when it switches to the marketplace tab.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards

import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeTriggerInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.choicerewards.interactor.ChoiceRewardsInteractor
import com.calrovo.galvovan.choicerewards.interactor.model.ClientConfigDetailData
import com.calrovo.galvovan.choicerewards.interactor.model.POChoiceRewardsData
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.ext.isNotNullOrBlank
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.ext.orTrue
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.interactor.withForceRefreshContext
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.accessibility.AccessibilityManager
import com.calrovo.galvovan.common.ui.callbacks.ContainedOnClick
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment
import com.calrovo.galvovan.rallyrewards.interactor.POInteractor
import com.calrovo.galvovan.rallyrewards.interactor.RewardsSsoInteractor
import com.calrovo.galvovan.rallyrewards.interactor.model.POAwardTypeData
import com.calrovo.galvovan.rallyrewards.interactor.model.POData
import com.calrovo.galvovan.rallyrewards.interactor.model.PORewardsBalanceData
import com.calrovo.galvovan.rallyrewards.interactor.model.POTemplateData
import com.calrovo.galvovan.rallyrewards.navigation.RallyRewardsNavigationDirections
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ActivityItemNavData
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard.RewardsDashboardFragmentDirections
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard.RewardsDashboardTab
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard.RewardsDashboardTabChanger
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.ext.getPastActivitiesHeader
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.ext.toBalanceItemContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.ext.toCurrentElectedRewardContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.ext.toPoActivityItemContent
import com.calrovo.galvovan.rallyrewards.presentation.util.ProgressTrackerUtil
import com.calrovo.galvovan.redirect.interactor.SsoRedirectInteractor
import com.calrovo.galvovan.rewards.common.ui.view.RewardsNotificationBannerContent
import com.calrovo.galvovan.rewards.flags.RewardsFlags
import com.calrovo.galvovan.rewards.network.model.RewardsBalanceCtaUrl
import com.calrovo.galvovan.rewards.shared.presentation.cache.RewardsNotificationBannerCache
import com.calrovo.galvovan.sharedpreferences.FeatureFlagsMemoryPref
import com.calrovo.galvovan.sharedpreferences.RewardsFeatureFlagsDebugModePref
import kotlinx.coroutines.async
import timber.log.Timber

/**
 * Starts from EmployerRewardsContent.default until the first load assigns content; all screen data
 * then comes from loadContent, and user actions come back through the private click handlers
 * below.
 */
@Suppress("LargeClass", "LongParameterList")
class EmployerRewardsViewModel(
    private val poInteractor: POInteractor,
    private val rewardsDashboardTabChanger: RewardsDashboardTabChanger,
    private val progressTrackerUtil: ProgressTrackerUtil,
    private val appInfo: AppInfo,
    private val rewardsSsoInteractor: RewardsSsoInteractor,
    private val ssoRedirectInteractor: SsoRedirectInteractor,
    private val choiceRewardsInteractor: ChoiceRewardsInteractor,
    private val featureFlagsMemoryPref: FeatureFlagsMemoryPref,
    private val serverEnvironment: ServerEnvironment,
    private val resources: Resources,
    private val accessibilityManager: AccessibilityManager,
    private val rewardsFeatureFlagsDebugModePref: RewardsFeatureFlagsDebugModePref,
    private val rewardsFlags: RewardsFlags,
    private val numberFormatter: NumberFormatter,
) : BaseViewModel<EmployerRewardsContent>(
    EmployerRewardsContent.default
) {

    /**
     * Starts as the localized default title. loadContent replaces it only for a choice-rewards
     * client with non-blank marketplace CTA copy and a non-blank consolidated tab name. Nothing
     * resets it, so a later load that lacks those values keeps the earlier override.
     */
    private var rewardsMarketplaceTabName: String = resources.getString(R.string.po_tab_title_rewards_marketplace)

    /**
     * Reuses the normal load but skips setLoading, so the existing list stays on screen while the
     * refresh runs.
     */
    override val pullToRefreshAction: () -> Unit = { loadContent(pulledToRefresh = true) }

    /**
     * Each call launches a new load; repeated starts each fetch and rebuild the whole list.
     */
    fun onStart() {
        loadContent()
    }

    @Suppress("LongMethod")
    private fun loadContent(
        pulledToRefresh: Boolean = false,
    ) {
        viewModelScope.interactorLaunch {
            // The loading state is shown only for non-refresh loads, because pull-to-refresh has
            // its own indicator.
            if (!pulledToRefresh) {
                setLoading()
            }

            // Only the program overview call is wrapped in the force-refresh context; the other
            // interactor calls in this load run without it.
            val poData = withForceRefreshContext {
                poInteractor.getProgramOverview()
            }

            // Only whether the list is empty is used; it decides the past-activities header text
            // and whether that button is hidden.
            val hasExpiredActivities = poInteractor.getExpiredActivitiesData().isNotEmpty()
            // Earning details and balance start concurrently in the launched scope. Earning
            // details are awaited much later, so that request overlaps the choice-rewards and
            // carousel work.
            val deferredEarningDetails =
                async {
                    poInteractor.getEarningDetails()
                }
            val deferredBalanceData = async {
                poInteractor.getRewardsBalanceData()
            }

            // The balance is awaited first because the client type, and with it the whole
            // choice-rewards branch, depends on its redemption CTA URL.
            val balanceData = deferredBalanceData.await()
            // use cta url from balance response to determine if it's a Choice Rewards client type
            val isChoiceRewardsClientType = (balanceData as? PORewardsBalanceData.Data)?.content?.redemptionCtaUrl ==
                    RewardsBalanceCtaUrl.CHOICE_MARKETPLACE
            // Declared without an initializer; each branch of the following if assigns it exactly
            // once.
            val electableRewardsCount: Int
            val choiceRewardsCardContent = if (isChoiceRewardsClientType) {
                val choiceRewardsData = choiceRewardsInteractor.getChoiceRewardsTemplateData() as? POChoiceRewardsData.Data
                val clientConfigDetailData: ClientConfigDetailData? =
                    choiceRewardsInteractor.getConsolidatedChoiceRewardsData()
                // Counts only the electable reward type displays. For example, three displays with
                // two electable give 2. A null config or a null list gives 0.
                electableRewardsCount = clientConfigDetailData?.rewardTypeDisplays?.count { it.isElectable } ?: 0
                // takeIf turns a blank label into null, so the card gets no header rather than an
                // empty one.
                val balanceLabel = choiceRewardsData?.choiceRewardsTemplateData?.wellnessAccountBalanceLabel
                    .takeIf { it.isNotNullOrBlank() }
                val rewardsMarketplaceCTACopy =
                    choiceRewardsData?.choiceRewardsTemplateData?.redeemFromMarketplaceCTACopy
                        .takeIf { it.isNotNullOrBlank() }
                // The consolidated data is fetched a second time here, only when non-blank
                // marketplace CTA copy exists.
                if (choiceRewardsData?.choiceRewardsTemplateData?.redeemFromMarketplaceCTACopy.isNotNullOrBlank()) {
                    // when a marketplace CTA copy is configured, use the client's marketplace tab name if present
                    val consolidatedData: ClientConfigDetailData? =
                        choiceRewardsInteractor.getConsolidatedChoiceRewardsData()
                    consolidatedData
                        ?.rewardsMarketplaceTabName
                        ?.takeIf { it.isNotNullOrBlank() }?.let {
                            rewardsMarketplaceTabName = it
                        }
                }
                // This card is later passed as choiceOverrideTemplateData to the balance item, and
                // it is null for non-choice clients.
                ChoiceRewardsBalanceContent(
                    header = balanceLabel,
                    ctaLabel = rewardsMarketplaceCTACopy
                )
            } else {
                // Non-choice clients get no override card and a count of 0 for the elected-reward
                // item.
                electableRewardsCount = 0
                null
            }
            // limit the number of activities we pull
            val groupedByCategoryActivitiesList = poInteractor.getActivityCarouselData(maxActivities = 4)
            // map current category to carousel item content
            val activityCarousels = mutableListOf<EmployerRewardsItemContent>()
            // One carousel is built per map entry, in the map's iteration order, with the entry
            // key shown as the carousel header.
            groupedByCategoryActivitiesList.forEach {
                val categoryId = it.key
                val activitiesDataList = it.value
                activityCarousels.add(
                    EmployerRewardsItemContent.ActivityCarouselItemContent(
                        header = categoryId,
                        activityItems = activitiesDataList.map { activityData ->
                            activityData.toPoActivityItemContent(
                                displayActivityAmount = poData.template?.displayActivityAmount.orTrue(),
                                resources = resources,
                                appInfo = appInfo,
                                onActivityItemClicked = ::onActivityItemClicked,
                                parentIdData = null,
                            )
                        },
                        seeAllClickListener = ::onSeeAllClicked,
                        announce = ::announce
                    )
                )
            }

            // The header is always the first list item, even when the template title is missing.
            val headerContent = getHeaderContent(poData)

            // This is false when awardEarning is null, so the support item then uses the non-UCARD
            // layout.
            val isUcard = poData.awardEarning?.awardType == POAwardTypeData.UCARD

            // hasExpiredActivities from the start of the load feeds both the button text and its
            // visibility.
            val moreInfoButtonContent = getMoreInfoButtonsContent(poData.template, hasExpiredActivities)

            // Awaited only here, because the progress tracker is the first consumer of the earning
            // details.
            val earningDetailsData = deferredEarningDetails.await()
            val progressTrackerContent = progressTrackerUtil.getPrioritizedProgressTrackerContent(
                poData = poData,
                earningDetailsData = earningDetailsData
            )

            // A null balance response means there is no balance card. The result is also
            // null-checked when the list is built.
            val balanceItem = balanceData?.toBalanceItemContent(
                resources = resources,
                canShowAdditionalInfo = true,
                canShowUCardLastFourDigits = true,
                choiceOverrideTemplateData = choiceRewardsCardContent,
                onRewardsCtaClick = ::onRewardsCtaClick,
                numberFormatter = numberFormatter,
            )

            // Receives the electable count computed above, which is 0 for non-choice clients.
            val choiceRewardsWorkflowItem = balanceData?.toCurrentElectedRewardContent(
                resources = resources,
                onChangeRewardClick = ::onChangeChoiceRewardsSelectionClick,
                numberChoiceRewardsAccounts = electableRewardsCount

            )

            // Non-UHC apps get a default banner content. UHC apps read the session-scoped cache
            // and reset it straight after building the content, so a later load sees only the
            // state left after that reset.
            val notificationBannerNullIfGone = when {
                !appInfo.isUhc -> RewardsNotificationBannerContent()
                else -> {
                    val rewardsNotificationBannerCache =
                        this@EmployerRewardsViewModel.getSessionScope().get<RewardsNotificationBannerCache>()
                    val rewardsNotificationBannerContent = RewardsNotificationBannerContent(
                        message =
                        rewardsNotificationBannerCache.rewardsNotificationBannerText,
                        showBanner = rewardsNotificationBannerCache.showNotificationBanner
                    )
                    // reset the cached banner state once it has been read
                    rewardsNotificationBannerCache.reset()
                    rewardsNotificationBannerContent
                }
            }

            // The order here is the on-screen order: header, balance, progress tracker, elected
            // reward, info buttons, carousels, then support contacts for UHC only. The optional
            // cards are simply omitted when null.
            val fullPoDataContentList = mutableListOf<EmployerRewardsItemContent>().apply {
                // header view
                add(headerContent)
                // balance card
                if (balanceItem != null) {
                    add(balanceItem)
                }
                // progress tracker card
                if (progressTrackerContent != null) {
                    add(progressTrackerContent)
                }
                // current elected rewards for re-selection
                if (choiceRewardsWorkflowItem != null) {
                    add(choiceRewardsWorkflowItem)
                }
                // see details and view past activities buttons
                add(moreInfoButtonContent)
                // activity carousels
                addAll(activityCarousels)
                // support phone numbers
                if (appInfo.isUhc) {
                    // The UCARD flag picks the support layout and the phone numbers come from
                    // resources.
                    add(getSupportContactItem(isUCard = isUcard))
                }
            }

            val programOverviewContent = EmployerRewardsContent(
                listContent = fullPoDataContentList,
                notificationBannerContent = notificationBannerNullIfGone
            )

            // A single assignment publishes the fully built content, so observers never see a
            // partly assembled list.
            content = programOverviewContent
        }
    }

    /**
     * Builds the program-details and past-activities buttons. Both share the x_button description
     * format around their visible text.
     */
    private fun getMoreInfoButtonsContent(
        poTemplateData: POTemplateData?,
        hasExpiredActivities: Boolean
    ): EmployerRewardsItemContent.MoreProgramInfoButtonsContent {
        val pastActivitiesStr = poTemplateData.getPastActivitiesHeader(resources, hasExpiredActivities)
        // The button is hidden only when hideCompletedActivities is true and either
        // showExpiredActs is not true or there are no expired activities. For example, hide=true,
        // showExpired=true and expired present gives false, so the button shows; the same with no
        // expired activities gives true. A null template gives false.
        val showExpiredActivities = poTemplateData?.run {
            (hideCompletedActivities.orFalse() && !showExpiredActs.orFalse()) ||
                hideCompletedActivities.orFalse() && !hasExpiredActivities
        }.orFalse()
        return EmployerRewardsItemContent.MoreProgramInfoButtonsContent(
            hidePastActivitiesButton = showExpiredActivities,
            pastActivitiesCtaText = pastActivitiesStr,
            onPastActivitiesClicked = ContainedOnClick(pastActivitiesStr) { header -> onPastActivitiesClicked(header.orEmpty()) },
            pastActivitiesChevronContentDescription = resources.getString(R.string.x_button, pastActivitiesStr),
            programDetailsTextContentDescription = resources.getString(
                R.string.x_button,
                resources.getString(R.string.program_details)
            ),
            onProgramDetailsClicked = this::onProgramDetailsClicked
        )
    }

    /**
     * A missing template gives an empty title instead of a null.
     */
    private fun getHeaderContent(poData: POData): EmployerRewardsItemContent {
        val title = poData.template?.title.orEmpty()
        return EmployerRewardsItemContent.HeaderContent(title = title)
    }

    /**
     * Phone taps go to externalIntent with the tapped value, and the UCARD branding depends on the
     * rewards flag.
     */
    private fun getSupportContactItem(isUCard: Boolean) =
        EmployerRewardsItemContent.SupportContactItemContent(
            isUCard = isUCard,
            helpContactNumber = resources.getString(R.string.po_support_contact_phone),
            accessibilityNumber = resources.getString(R.string.po_support_contact_phone_tty),
            onPhoneClick = {
                externalIntent(it)
            },
            showUCardBranding = rewardsFlags.enableMnrRewardsUpdates2023
        )

    /**
     * Routes by the activity's navigation type. The analytics event after the when fires for every
     * branch, including the gym check-in case that only sets an error.
     */
    private fun onActivityItemClicked(navigationData: ActivityItemNavData) {
        when (navigationData) {
            is ActivityItemNavData.DeviceCheckIn -> {
                navigate(InternalDeepLink.Stride.Calendar(navigationData.activityId, navigationData.startDate))
            }

            is ActivityItemNavData.GymCheckIn -> {
                val configId = navigationData.configId
                // A gym check-in cannot be opened without a configId, so the screen shows an error
                // and no navigation happens.
                if (configId == null) {
                    Timber.e("Missing configId for Gym Check-in activity")
                    setError()
                } else {
                    navigate(InternalDeepLink.GymCheckIn(configId))
                }
            }

            is ActivityItemNavData.Other -> {
                // Dates are passed as strings in the navigation arguments. The parent fields
                // become null when the activity has no parent data.
                navigate(
                    RallyRewardsNavigationDirections.toPoActivityDetails(
                        activityId = navigationData.activityId,
                        startLocalDateTime = navigationData.startDate.toString(),
                        parentId = navigationData.parentIdData?.parentId,
                        parentStatus = navigationData.parentIdData?.parentStatus,
                        parentStartLocalDateTime = navigationData.parentIdData?.parentStartLocalDateTime?.toString(),
                        isAttestActivity = navigationData.isActivityTypeAttest,
                        configId = navigationData.configId,
                        status = navigationData.status
                    )
                )
            }
        }

        trackPageNav(
            adobeEventInfo = AdobeEventInfo(
                adobeTriggerInfo =
                AdobeTriggerInfo(
                    actionName = "rallyapp:button:view details"
                )
            )
        )
    }

    /**
     * Public so it can be passed as a method reference into the more-info buttons content.
     */
    fun onProgramDetailsClicked() {
        navigate(
            RewardsDashboardFragmentDirections.toProgramDetails()
        )
    }

    /**
     * The category id from the carousel becomes the tab id of the activities screen.
     */
    private fun onSeeAllClicked(categoryId: String) {
        navigate(
            RewardsDashboardFragmentDirections.toProgramActivitiesFragment(
                tabId = categoryId
            )
        )
    }

    /**
     * The header text passed here is the same string shown on the past-activities button.
     */
    fun onPastActivitiesClicked(pastActivitiesHeader: String) {
        navigate(
            RewardsDashboardFragmentDirections.toPastActivities(
                header = pastActivitiesHeader
            )
        )
    }

    /**
     * Dispatches on the balance card's CTA type; any value not listed does nothing.
     */
    private fun onRewardsCtaClick(ctaUrl: RewardsBalanceCtaUrl) {
        when (ctaUrl) {
            RewardsBalanceCtaUrl.CHOICE_MARKETPLACE -> {
                // Runs in a coroutine because the preference read and the SSO redirect lookup
                // happen before the tab switch or browser launch.
                viewModelScope.interactorLaunch {
                    /**
                     * if native choice rewards is enabled by the remote flag or the debug menu,
                     * switch to the rewards marketplace tab,
                     * else open the web choice marketplace in a browser tab
                     */
                    val choiceRewardsActive =
                        featureFlagsMemoryPref.rewardsChoiceNativeEnabled ||
                            rewardsFeatureFlagsDebugModePref.nativeChoiceRewardsState.get()
                    // The tab title is whatever rewardsMarketplaceTabName held after the most
                    // recent load.
                    if (choiceRewardsActive) {
                        rewardsDashboardTabChanger.switchToTab(
                            RewardsDashboardTab.RewardsMarketplace(title = rewardsMarketplaceTabName)
                        )
                    } else {
                        // The marketplace URL is the base rewards web URL plus the fixed path.
                        // Whatever redirectIfWerallyDomain returns is opened directly.
                        val ssoRedirectUrl = ssoRedirectInteractor.redirectIfWerallyDomain(
                            """${serverEnvironment.baseRewardsWebUrl}incentives/choice-marketplace?mobileEmbedded=true"""
                        )
                        openBrowserTab(ssoRedirectUrl)
                    }
                }
            }
            // The gift card list gets a ClickInfo with the section and element names used for
            // analytics.
            RewardsBalanceCtaUrl.GIFT_CARD_MARKETPLACE -> {
                navigate(
                    RewardsDashboardFragmentDirections.toGiftCardList(
                        clickInfo = ClickInfo(
                            uiSection = "progress-tracker",
                            uiElementName = "browse-gift-cards"
                        )
                    )
                )
            }

            RewardsBalanceCtaUrl.ORDER_RELOADABLE_CARD -> {
                // The SSO URL is fetched in a coroutine before the browser tab opens.
                viewModelScope.interactorLaunch {
                    val ssoUrl = rewardsSsoInteractor.getReloadableGiftCardSsoUrl()
                    openBrowserTab(ssoUrl)
                }
            }
            else -> {
                // no-op
            }
        }
    }

    /**
     * Reached from the elected-reward card built with the electable rewards count.
     */
    private fun onChangeChoiceRewardsSelectionClick() {
        navigate(
            RewardsDashboardFragmentDirections.toChoiceRewardsSelectionFragment()
        )
    }

    /**
     * Carousels use this to hand text to the accessibility manager for spoken announcement.
     */
    private fun announce(message: String) {
        accessibilityManager.announce(message)
    }

    companion object
}
