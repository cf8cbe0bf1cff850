/*
 * Builds the rewards program details screen state and handles its clicks. A load first fetches the
 * program overview, then fetches earning details and the rewards balance at the same time. These
 * results become an ordered list of tracker widgets, plus a title, a description and an optional
 * logo, and are published as one content value. The click handlers send rewards CTAs, description
 * links and phone numbers to in-app navigation, browser tabs (some behind SSO), vendor SSO or a
 * dial intent. onStart and pull-to-refresh both call the same loadContent path; only
 * pull-to-refresh skips the loading state.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.programdetails

import android.content.Intent
import android.content.res.Resources
import android.net.Uri

import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.choicerewards.interactor.ChoiceRewardsInteractor
import com.calrovo.galvovan.choicerewards.interactor.model.POChoiceRewardsData
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.exception.InteractorException
import com.calrovo.galvovan.common.ext.isNotNullOrBlank
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.interactor.withForceRefreshContext
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment
import com.calrovo.galvovan.rallyrewards.interactor.POInteractor
import com.calrovo.galvovan.rallyrewards.interactor.RallyRewardsBundleInteractor
import com.calrovo.galvovan.rallyrewards.interactor.RewardsSsoInteractor
import com.calrovo.galvovan.rallyrewards.interactor.VendorId
import com.calrovo.galvovan.rallyrewards.interactor.model.POAwardTypeData
import com.calrovo.galvovan.rallyrewards.interactor.model.PORewardsBalanceData
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard.RewardsDashboardFragmentDirections
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards.ChoiceRewardsBalanceContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards.EmployerRewardsItemContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards.EmployerRewardsTrackerWidgetContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.ext.toBalanceItemContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.ext.toCurrentElectedRewardContent
import com.calrovo.galvovan.rallyrewards.presentation.util.ProgressTrackerUtil
import com.calrovo.galvovan.redirect.interactor.SsoRedirectInteractor
import com.calrovo.galvovan.rewards.flags.RewardsFlags
import com.calrovo.galvovan.rewards.network.model.RewardsBalanceCtaUrl
import com.calrovo.galvovan.sharedpreferences.FeatureFlagsMemoryPref
import kotlinx.coroutines.async

class ProgramDetailsViewModel(
    private val poInteractor: POInteractor,
    private val appInfo: AppInfo,
    private val progressTrackerUtil: ProgressTrackerUtil,
    private val rewardsSsoInteractor: RewardsSsoInteractor,
    private val ssoRedirectInteractor: SsoRedirectInteractor,
    private val featureFlagsMemoryPref: FeatureFlagsMemoryPref,
    private val serverEnvironment: ServerEnvironment,
    private val resources: Resources,
    private val rallyRewardsBundleInteractor: RallyRewardsBundleInteractor,
    private val rewardsFlags: RewardsFlags,
    private val numberFormatter: NumberFormatter,
    private val choiceRewardsInteractor: ChoiceRewardsInteractor
) : BaseViewModel<ProgramDetailsContent>(ProgramDetailsContent()) {

    /**
     * Pull-to-refresh passes pulledToRefresh = true so loadContent skips setLoading and keeps the
     * current content on screen while reloading.
     */
    override val pullToRefreshAction: () -> Unit = { loadContent(pulledToRefresh = true) }

    fun onStart() = loadContent()

    private fun loadContent(pulledToRefresh: Boolean = false) {
        viewModelScope.interactorLaunch {
            if (!pulledToRefresh) setLoading()
            // Only the overview call runs inside withForceRefreshContext. The two async fetches
            // below start only after it returns, because this call suspends first.
            val poData = withForceRefreshContext { poInteractor.getProgramOverview() }
            // Earning details and balance are fetched together and awaited one at a time, so the
            // progress trackers can be built while the balance request may still be running.
            val earningDetailsDeffer = async { poInteractor.getEarningDetails() }
            val balanceDetailsDeffer = async { poInteractor.getRewardsBalanceData() }

            val earningDetails = earningDetailsDeffer.await()
            val progressTrackersList =
                progressTrackerUtil.getProgressTrackerContentItems(poData, earningDetails)

            val balanceDetails = balanceDetailsDeffer.await()
            // Yields null unless the balance CTA is the choice marketplace; see
            // getChoiceTemplateOverrideData below.
            val choiceRewardsBalanceTemplateOverrideData =
                balanceDetails.getChoiceTemplateOverrideData()
            // Counts electable reward types only for choice-marketplace balances. For example,
            // three displays with two marked isElectable give 2. A non-Data balance, another CTA
            // or null consolidated data gives 0.
            val electibleCount =
                if ((balanceDetails as? PORewardsBalanceData.Data)?.content?.redemptionCtaUrl == RewardsBalanceCtaUrl.CHOICE_MARKETPLACE) {
                    val choiceRewardsData = choiceRewardsInteractor.getConsolidatedChoiceRewardsData()
                    choiceRewardsData?.rewardTypeDisplays?.filter { it.isElectable }?.size ?: 0
                } else {
                    0
                }
            val choiceRewardsCurrentElectedReward =
                balanceDetails?.toCurrentElectedRewardContent(
                    resources,
                    ::onChangeChoiceRewardsSelectionClick,
                    electibleCount
                )

            // Widget order is fixed: the balance card first (when it maps to non-null), then all
            // progress trackers, then the current elected reward (when present).
            val content = mutableListOf<EmployerRewardsTrackerWidgetContent>().apply {
                balanceDetails?.toBalanceItemContent(
                    resources,
                    canShowAdditionalInfo = true,
                    canShowUCardLastFourDigits = true,
                    choiceOverrideTemplateData = choiceRewardsBalanceTemplateOverrideData,
                    onRewardsCtaClick = ::onRewardsCtaClick,
                    numberFormatter = numberFormatter
                )?.let { add(it) }
                addAll(progressTrackersList)
                choiceRewardsCurrentElectedReward?.let { add(it) }
            }

            val template = poData.template
            // With the 2023 flag on, a UCARD award type hides the client logo. A null awardEarning
            // gives a null awardType, which is not UCARD, so the logo stays allowed. With the flag
            // off, it is always allowed.
            val isMnrRewardsCard = if (rewardsFlags.enableMnrRewardsUpdates2023) {
                poData.awardEarning?.awardType != POAwardTypeData.UCARD
            } else {
                true
            }
            // UHC apps use the bundled drawable. Other apps read the logo URL from the dashboard
            // config. An InteractorException there becomes an empty URL, which showLogo below
            // treats as no logo instead of failing the whole load.
            val clientLogo = if (template?.showClientLogo == true && isMnrRewardsCard) {
                when {
                    appInfo.isUhc -> ProgramLogoImage.DrawableResource(R.drawable.uhc_renew_rewards_logo)
                    else -> ProgramLogoImage.Url(
                        url = try {
                            poInteractor.getDashboardConfig().config.logo
                        } catch (e: InteractorException) {
                            ""
                        }
                    )
                }
            } else null

            val contentState = ProgramDetailsContent(
                title = template?.title.orEmpty(),
                logoImage = clientLogo,
                description = template?.description.orEmpty(),
                // A URL logo is only shown when the URL is not empty
                showLogo = clientLogo != null &&
                    (clientLogo !is ProgramLogoImage.Url || clientLogo.url.isNotEmpty()),
                trackerWidgetsItemContents = content
            )

            // The whole state is built first and assigned in one step, so the screen never sees a
            // half-filled ProgramDetailsContent.
            this@ProgramDetailsViewModel.content = contentState
        }
    }

    fun onChangeChoiceRewardsSelectionClick() {
        navigate(RewardsDashboardFragmentDirections.toChoiceRewardsSelectionFragment())
    }

    /**
     * Only three CTA values lead anywhere; every other value falls to the else branch and does
     * nothing.
     */
    fun onRewardsCtaClick(ctaUrl: RewardsBalanceCtaUrl) {
        when (ctaUrl) {
            RewardsBalanceCtaUrl.CHOICE_MARKETPLACE -> {
                // When native Choice is enabled, the user goes to the in-app marketplace deep
                // link. Otherwise the web marketplace URL, built from the environment's base
                // rewards URL with mobileEmbedded=true, goes through redirectIfWerallyDomain
                // before it opens in a browser tab.
                if (featureFlagsMemoryPref.rewardsChoiceNativeEnabled) {
                    navigate(InternalDeepLink.Rewards.RewardsMarketplace)
                } else {
                    openBrowserTab(
                        ssoRedirectInteractor.redirectIfWerallyDomain(
                            "${serverEnvironment.baseRewardsWebUrl}incentives/choice-marketplace?mobileEmbedded=true"
                        )
                    )
                }
            }
            RewardsBalanceCtaUrl.GIFT_CARD_MARKETPLACE -> {
                // The ClickInfo sent with the gift card navigation records the analytics section
                // and element for this click.
                navigate(
                    ProgramDetailsFragmentDirections.toGiftCardList(
                        ClickInfo(
                            uiSection = "progress-tracker",
                            uiElementName = "browse-gift-cards",
                        )
                    ),
                )
            }
            RewardsBalanceCtaUrl.ORDER_RELOADABLE_CARD -> {
                // Getting the reloadable card SSO URL is a suspend call, so it runs in its own
                // coroutine before the tab opens.
                viewModelScope.interactorLaunch {
                    openBrowserTab(rewardsSsoInteractor.getReloadableGiftCardSsoUrl())
                }
            }
            else -> Unit
        }
    }

    /**
     * Matches are case-insensitive substring checks, and the ucard FAQ is checked first. A URL
     * that contains both slugs therefore goes to MNR_UCARD_FAQ. Any other URL is parsed and handed
     * to an external intent unchanged.
     */
    fun onDescriptionUrlClicked(url: String) {
        when {
            url.contains("hwal-ucard-renew-rewards-faq", true) -> {
                rallyRewardsBundleInteractor.ssoByVendor(VendorId.MNR_UCARD_FAQ.value)
            }
            url.contains("hwal-reloadable-rewards-faq", true) -> {
                rallyRewardsBundleInteractor.ssoByVendor(VendorId.MNR_FAQ.value)
            }
            else -> {
                externalIntent(Uri.parse(url))
            }
        }
    }

    fun onPhoneNumberClicked(phoneNumber: String) {
        // The number is prefixed with tel: as given, with no cleanup of spaces or symbols.
        // ACTION_DIAL opens the dialer pre-filled and does not place the call.
        val numericPhoneNumber = "tel:$phoneNumber"
        externalIntent(numericPhoneNumber, Intent.ACTION_DIAL)
    }

    /**
     * Returns null unless the balance is Data with a choice-marketplace CTA. Otherwise it always
     * returns a ChoiceRewardsBalanceContent. Each field is set only when its template value is
     * non-blank and is null in every other case. A non-Data template result therefore gives an
     * object whose header and ctaLabel are both null, not a null object.
     */
    private suspend fun PORewardsBalanceData?.getChoiceTemplateOverrideData(): ChoiceRewardsBalanceContent? {
        val balanceData = this as? PORewardsBalanceData.Data
        val redemptionCtaUrl = balanceData?.content?.redemptionCtaUrl
        return if (redemptionCtaUrl == RewardsBalanceCtaUrl.CHOICE_MARKETPLACE) {
            (choiceRewardsInteractor.getChoiceRewardsTemplateData() as? POChoiceRewardsData.Data)
                .let { data ->
                    val wellnessAccountBalanceLabel = data?.takeIf {
                        // takeIf keeps data only when the label is non-blank. A blank or missing
                        // label becomes null, so it falls back to the header used when nothing is
                        // overridden.
                        data.choiceRewardsTemplateData?.wellnessAccountBalanceLabel.isNotNullOrBlank()
                    }?.choiceRewardsTemplateData?.wellnessAccountBalanceLabel
                    // The same non-blank check applies to the marketplace CTA copy, independently
                    // of the header. One field can be overridden while the other stays null.
                    val redeemFromMarketplaceCTACopy = data?.takeIf {
                        data.choiceRewardsTemplateData?.redeemFromMarketplaceCTACopy.isNotNullOrBlank()
                    }?.choiceRewardsTemplateData?.redeemFromMarketplaceCTACopy
                    ChoiceRewardsBalanceContent(
                        header = wellnessAccountBalanceLabel,
                        ctaLabel = redeemFromMarketplaceCTACopy
                    )
                }
        } else null
    }
}
