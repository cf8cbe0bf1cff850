/*
 * Builds the screen state for a two-tab card hub, with one tab for the UCard and one for the Flex
 * card, and supplies the navigation and analytics behind every tap on it. onStart launches
 * loadContent, which fetches the account's cards and decides from their types and statuses which
 * tabs exist. It then fetches balance and content data and assembles one MyCardsHubContent.
 * pullToRefresh later rebuilds, on top of that content, only the parts tied to the selected tab.
 * The selected tab is kept in _curTabIndex as a TabPage ordinal and the spinner in _isRefreshing,
 * both exposed as read-only StateFlows, while each balance row's label, value, expiry, credit type
 * and tracking name come from the purse's UCardPurseType through parallel when-mappings.
 */
package com.calrovo.galvovan.ucardenhance.presentation.hub

import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobePageInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeTriggerInfo
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.dialog.ErrorAction
import com.calrovo.galvovan.common.ui.view.DismissFragmentCallBack
import com.calrovo.galvovan.rallyrewards.interactor.RallyRewardsBundleInteractor
import com.calrovo.galvovan.rallyrewards.interactor.VendorId
import com.calrovo.galvovan.rewards.flags.RewardsFlags
import com.calrovo.galvovan.ucard.interactor.UCardInteractor
import com.calrovo.galvovan.ucard.interactor.model.AccountCardsData
import com.calrovo.galvovan.ucard.interactor.model.AccountCardStatus
import com.calrovo.galvovan.ucard.interactor.model.AccountCardType
import com.calrovo.galvovan.ucard.interactor.model.CardType
import com.calrovo.galvovan.ucard.interactor.model.MyCardContentData
import com.calrovo.galvovan.ucard.interactor.model.UCardBalanceDataV2
import com.calrovo.galvovan.ucard.interactor.model.UCardPurseDataV2
import com.calrovo.galvovan.ucard.interactor.model.UCardPurseType
import com.calrovo.galvovan.ucardenhance.presentation.R
import com.calrovo.galvovan.ucardenhance.presentation.balancedetails.CreditType
import com.calrovo.galvovan.ucardenhance.presentation.ext.getDateLabel
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * toFlexCardHub only picks the tab selected before data arrives. The initial content carries just
 * the single-card hub title; loadContent replaces it once the card list is known.
 */
class MyCardsHubViewModel(
    val uCardInteractor: UCardInteractor,
    private val rallyRewardsBundleInteractor: RallyRewardsBundleInteractor,
    private val resources: Resources,
    private val rewardsFlags: RewardsFlags,
    private val toFlexCardHub: Boolean,
) : BaseViewModel<MyCardsHubContent>(
    MyCardsHubContent(title = resources.getString(R.string.title_ucard_hub)),
) {
    /**
     * Set true when pullToRefresh starts and false when it ends, or whenever the base class
     * invokes dismissComposePullToRefresh.
     */
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    /**
     * Holds a TabPage ordinal. Every write in this class uses an ordinal, so the
     * TabPage.values()[index] lookups stay in range. loadContent may override the starting tab
     * when the account has only one kind of card.
     */
    private val _curTabIndex = MutableStateFlow(
        if (toFlexCardHub) {
            TabPage.FlexCard.ordinal
        } else {
            TabPage.UCard.ordinal
        },
    )
    val curTabIndex: StateFlow<Int> = _curTabIndex.asStateFlow()
    /**
     * Recomputed from the card list on every successful load: true when a DUALCARD is ACTIVE or
     * WAITING.
     */
    private var isDual = false

    /**
     * One map instance is passed as actionData to every trigger event in this class, keyed by the
     * companion constants. A change to it therefore shows up in all later events.
     */
    val defaultActionData =
        hashMapOf(
            CONTENT_PAGE_NAME to "uhc:rallyapp:me:ucard hub",
            CONTENT_SITE_SECTION_L1 to "me",
        )

    /**
     * Hook the base class can call to clear the refresh flag apart from pullToRefresh's own reset.
     */
    override val dismissComposePullToRefresh: () -> Unit = {
        _isRefreshing.update { false }
    }

    /**
     * Records the back tap before leaving, so the Close action of the load error, which routes
     * here, is tracked as a back event too.
     */
    override fun onBackEvent(source: BackEventSource) {
        trackPageNav(
            adobeEventInfo =
                AdobeEventInfo(
                    adobeTriggerInfo =
                        AdobeTriggerInfo(
                            actionName = "rallyapp:icon:back",
                            actionData =
                                defaultActionData,
                        ),
                ),
        )
        // A DismissFragmentCallBack found in the session scope takes over the back action. Base
        // back handling runs only when the safe call yields null, as it does when no callback is
        // registered.
        getSessionScope().getOrNull<DismissFragmentCallBack>()?.run()
        ?: run { super.onBackEvent(source) }
    }

    fun onStart() {
        // The load is launched, not awaited. The page view below is therefore tracked with the tab
        // selected at this moment, before loadContent may switch tabs for a single-card account.
        loadContent()
        val adobePageInfo =
            when (TabPage.values()[_curTabIndex.value]) {
                TabPage.UCard -> {
                    AdobePageInfo(
                        pageName = "uhc:rallyapp:me:ucard hub",
                        siteSectionL1 = "me",
                        siteSectionL2 = "ucard hub",
                    )
                }

                TabPage.FlexCard -> {
                    AdobePageInfo(
                        pageName = "uhc:rallyapp:me:ucard hub:flex card",
                        siteSectionL1 = "me",
                        siteSectionL2 = "ucard hub",
                    )
                }
            }
        trackPageNav(
            adobeEventInfo = AdobeEventInfo(adobePageInfo = adobePageInfo),
        )
    }

    /**
     * Refreshes the hub on top of content that loadContent already built, passing forceRefresh =
     * true to interactorLaunch. Balance data and flex content are fetched one after the other, and
     * the UCard content request starts alongside them with async. The selected tab then decides
     * what is rebuilt; on the FlexCard path the UCard content result is never awaited.
     */
    fun pullToRefresh(): Job = viewModelScope.interactorLaunch(forceRefresh = true) {
        _isRefreshing.update { true }
        val uCardBalance = uCardInteractor.getUCardBalanceDataV2()
        val flexCardContent = uCardInteractor.getFlexCardContent()
        val uCardContent = async { uCardInteractor.getUCardContent() }
        when (TabPage.values()[_curTabIndex.value]) {
            TabPage.UCard -> {
                // The UCard tab rebuilds its whole section from fresh data, even if loadContent
                // had left it null. The flex section only gets a new balance card, passed as
                // copy's first argument, and stays null if it was null.
                val currentContent = content
                val uCard = getUCardContent(uCardBalance, uCardContent.await())
                val flexCard = content.flexCardContent?.copy(getFlexCardBalanceContent(uCardBalance))
                content = currentContent.copy(uCardContent = uCard, flexCardContent = flexCard)
            }

            TabPage.FlexCard -> {
                // The FlexCard tab refetches the card list, because whether the account has a dual
                // card decides the flex description and learn-more items.
                val accountCardsData = uCardInteractor.getAccountCardsData()
                // A null card list shows the same error as loadContent. Its Close button runs
                // onBackEvent with the hardware source, including the back tracking.
                if (accountCardsData == null) {
                    setError(
                        message = resources.getString(R.string.ucard_account_load_message_error),
                        errorAction = ErrorAction.Custom(
                            buttonText = resources.getString(R.string.close),
                            customAction = { onBackEvent(BackEventSource.HARDWARE) },
                        ),
                    )
                } else {
                    // On this path the UCard section keeps everything except its balance card,
                    // which is rebuilt when the section exists; the flex section is rebuilt in
                    // full.
                    content = content.copy(
                        uCardContent = content.uCardContent?.copy(balanceCardContent = getUCardBalanceCardContent(uCardBalance)),
                        flexCardContent = getFlexCardContent(uCardBalance, flexCardContent, isDualCard(accountCardsData)),
                    )
                }
            }
        }
        // Reached after either tab path, including the FlexCard error branch, so the spinner is
        // cleared there too.
        _isRefreshing.update { false }
    }

    /**
     * Full load. The order of steps is: loading state, card list, balance and flex data, UCard
     * content in parallel, section visibility, tab choice, then one content replacement.
     */
    private fun loadContent(): Job =
        viewModelScope.interactorLaunch {
            // Set before any fetch, so the screen shows loading until content or the error
            // replaces it.
            setLoading()
            // Without a card list the code cannot decide which sections exist. The load stops here
            // with the error state, whose Close action backs out of the screen.
            val accountCardsData = uCardInteractor.getAccountCardsData() ?: run {
                setError(
                    message = resources.getString(R.string.ucard_account_load_message_error),
                    errorAction = ErrorAction.Custom(
                        buttonText = resources.getString(R.string.close),
                        customAction = { onBackEvent(BackEventSource.HARDWARE) },
                    ),
                )
                return@interactorLaunch
            }
            val uCardBalance = uCardInteractor.getUCardBalanceDataV2()
            val flexCardContent = uCardInteractor.getFlexCardContent()
            // Started before the visibility checks but awaited only when the UCard section is
            // shown.
            val uCardContent = async { uCardInteractor.getUCardContent() }
            // Example: a single DUALCARD with status WAITING passes both shouldShow checks, so
            // both sections are built, isDual is true and showTab is true. A lone FLEXCARD leaves
            // ucard null and selects the FlexCard tab.
            val ucard =
                if (shouldShowUCardContent(accountCardsData)) {
                    getUCardContent(
                        uCardBalance,
                        uCardContent.await(),
                    )
                } else {
                    null
                }
            val flexCard =
                if (shouldShowFlexCardContent(accountCardsData)) {
                    getFlexCardContent(
                        uCardBalance,
                        flexCardContent,
                        isDualCard(accountCardsData),
                    )
                } else {
                    null
                }
            isDual = isDualCard(accountCardsData)
            // The combined hub title is used only when both sections exist. One section, or none,
            // keeps the single-card title.
            val title =
                if (flexCard != null && ucard != null)
                    resources.getString(R.string.title_my_cards_hub)
                else
                    resources.getString(R.string.title_ucard_hub)

            // Forces the only available tab. When both sections exist, the current index is kept,
            // whether it came from toFlexCardHub or a tab change. When neither exists, the UCard
            // tab is selected.
            if (flexCard == null) {
                _curTabIndex.update {
                    TabPage.UCard.ordinal
                }
            } else if (ucard == null) {
                _curTabIndex.update {
                    TabPage.FlexCard.ordinal
                }
            }

            // Replaces the whole content object, so nothing from an earlier load survives. showTab
            // is true only when both sections exist.
            content = MyCardsHubContent(
                uCardContent = ucard,
                flexCardContent = flexCard,
                title = title,
                showTab = ucard != null && flexCard != null,
            )
        }

    /**
     * Builds the UCard section. Its services pod visibility depends on the purse check below and,
     * failing that, on the interactor.
     */
    private suspend fun getUCardContent(
        balanceCardData: UCardBalanceDataV2?,
        data: MyCardContentData,
    ): UCardHubEnhanceContent {
        // Food and grocery purses count as renew-eligible without asking the interactor.
        val shouldHideRenewButton =
            balanceCardData?.purses?.any {
                it.uCardPurseType == UCardPurseType.OTC_FOOD || it.uCardPurseType == UCardPurseType.OTC_FOOD_UTILITIES || it.uCardPurseType == UCardPurseType.GROCERY
            } ?: false

        // With null balance data, or no food or grocery purse, the interactor's
        // isRenewActiveEligible decides. The result becomes showServicesPod.
        val isRenewEligibleValue =
            if (shouldHideRenewButton) {
                true
            } else {
                uCardInteractor.isRenewActiveEligible()
            }
        // The services pod's click navigates to the offers screen and then tracks the view-offers
        // link.
        return UCardHubEnhanceContent(
            balanceCardContent = getUCardBalanceCardContent(balanceCardData),
            showServicesPod = isRenewEligibleValue,
            servicesPodContent =
                GeneralCardContent(
                    title = data.hubContent.servicesAndOffers.title,
                    description = data.hubContent.servicesAndOffers.description,
                    ctaText = data.hubContent.servicesAndOffers.ctaBtn,
                    onCtaClick = {
                        navigate(
                            MyCardsHubFragmentDirections.toOffers(),
                        )
                        trackPageNav(
                            adobeEventInfo =
                                AdobeEventInfo(
                                    adobeTriggerInfo =
                                        AdobeTriggerInfo(
                                            actionName = "rallyapp:link:view offers",
                                            actionData = defaultActionData,
                                        ),
                                ),
                        )
                    },
                ),
            learnMoreItemsList = getUCardLearnMoreItems(),
        )
    }

    /**
     * Stores the new selection first, so collectors of curTabIndex see it, then tracks the tab tap
     * with that tab's page info. Unlike onStart, this page info carries no second site section.
     */
    fun onTabChange(tab: TabPage) {
        _curTabIndex.update {
            tab.ordinal
        }
        when (tab) {
            TabPage.UCard -> {
                trackPageNav(
                    adobeEventInfo =
                        AdobeEventInfo(
                            adobeTriggerInfo =
                                AdobeTriggerInfo(
                                    actionName = "rallyapp:tab:ucard",
                                    actionData = defaultActionData,
                                ),
                            adobePageInfo =
                                AdobePageInfo(
                                    pageName = "uhc:rallyapp:me:ucard hub",
                                    siteSectionL1 = "me",
                                ),
                        ),
                )
            }

            TabPage.FlexCard -> {
                trackPageNav(
                    adobeEventInfo =
                        AdobeEventInfo(
                            adobeTriggerInfo =
                                AdobeTriggerInfo(
                                    actionName = "rallyapp:tab:flex card",
                                    actionData = defaultActionData,
                                ),
                            adobePageInfo =
                                AdobePageInfo(
                                    pageName = "uhc:rallyapp:me:ucard hub:flex card",
                                    siteSectionL1 = "me",
                                ),
                        ),
                )
            }
        }
    }

    // region Flex Card Content Creation
    private fun getFlexPurse(balanceCardData: UCardBalanceDataV2): UCardPurseDataV2? =
        balanceCardData.purses.firstOrNull { it.uCardPurseType == UCardPurseType.FLEX }

    /**
     * Builds the Flex tab's balance card from the first FLEX purse. With null balance data, the
     * error flag is set, the total formats 0.0 through dollar_x and the timestamp is empty. With
     * balance data but no FLEX purse, the total is also 0.0, but without the error flag.
     */
    private fun getFlexCardBalanceContent(balanceCardData: UCardBalanceDataV2?) =
        BalanceCardContent(
            title = resources.getString(R.string.flex_card_total_balance),
            showMessageError = balanceCardData == null,
            messageError = resources.getString(R.string.ucard_message_error),
            totalBalance = resources.getString(R.string.dollar_x, balanceCardData?.let { getFlexPurse(it) }?.amount ?: 0.0),
            timeStamp = balanceCardData?.timeStamp?.let { getLastUpDateTimeString(it) } ?: "",
            showTransactions = rewardsFlags.enableUcardTransactions,
            transactionOnClick = {
                navigate(
                    MyCardsHubFragmentDirections.toTransactions(CardType.FLEX.value),
                )
                trackPageNav(
                    adobeEventInfo =
                        AdobeEventInfo(
                            adobeTriggerInfo =
                                AdobeTriggerInfo(
                                    actionName = "rallyapp:link:view transactions",
                                    actionData = defaultActionData,
                                ),
                        ),
                )
            },
        )

    /**
     * Pairs the flex balance card with texts from the flex content data; isDualCard switches both
     * the credit description and the learn-more list. The expiration label comes from the FLEX
     * purse's endDate, with amount > 0 passed to getDateLabel. The label is empty when there is no
     * balance data or no FLEX purse.
     */
    private fun getFlexCardContent(
        balanceCardData: UCardBalanceDataV2?,
        flexCardContentData: MyCardContentData,
        isDualCard: Boolean,
    ) = FlexCardHubContent(
        balanceCardContent = getFlexCardBalanceContent(balanceCardData),
        flexCreditContent =
            FlexCreditContent(
                title = flexCardContentData.benefitPods.balances.benefitTile.title,
                expirationText = balanceCardData?.let { getFlexPurse(it) }?.let { it.endDate.getDateLabel(it.amount > 0, resources) } ?: "",
                description = if (isDualCard) {
                    flexCardContentData.benefitPods.balances.benefitTile.dualCardDescription
                } else {
                    flexCardContentData.benefitPods.balances.benefitTile.flexCardDescription
                },
            ),
        howItWorksContent =
            GeneralCardContent(
                title = flexCardContentData.benefitPods.balances.howItWorksTile.title,
                icon = R.drawable.ic_qmark,
                description = flexCardContentData.benefitPods.balances.howItWorksTile.description,
            ),
        learnMoreItemsList = if (isDualCard) {
            getDualCardLearnMoreItems()
        } else {
            getFlexCardLearnMoreItems()
        },
    )

    /**
     * A card counts only when its status is ACTIVE or WAITING. DUALCARD appears in all three
     * checks below, so a dual card alone makes both sections visible and isDual true.
     */
    private fun shouldShowUCardContent(accountData: AccountCardsData): Boolean = accountData.cards.any { (it.cardType == AccountCardType.UCARD || it.cardType == AccountCardType.DUALCARD) && (it.status == AccountCardStatus.ACTIVE || it.status == AccountCardStatus.WAITING) }

    /**
     * Uses the same status rule as the other two checks; only DUALCARD counts here.
     */
    private fun isDualCard(accountData: AccountCardsData): Boolean = accountData.cards.any { it.cardType == AccountCardType.DUALCARD && (it.status == AccountCardStatus.ACTIVE || it.status == AccountCardStatus.WAITING) }

    /**
     * FLEXCARD or DUALCARD with an ACTIVE or WAITING status shows the Flex tab.
     */
    private fun shouldShowFlexCardContent(accountData: AccountCardsData): Boolean = accountData.cards.any { (it.cardType == AccountCardType.DUALCARD || it.cardType == AccountCardType.FLEXCARD) && (it.status == AccountCardStatus.ACTIVE || it.status == AccountCardStatus.WAITING) }

    // endregion

    // region UCard Content Creation
    private fun getAdobeActionName(purse: UCardPurseDataV2): String =
        when (purse.uCardPurseType) {
            // These are tracking action names. The empty else branch is never reached from balance
            // rows, because prunePurses keeps only the five types mapped here.
            UCardPurseType.OTC_FOOD, UCardPurseType.OTC_FOOD_UTILITIES -> "rallyapp:link:benfit credit"
            UCardPurseType.OTC -> "rallyapp:link:otc credit"
            UCardPurseType.RENEW_REWARDS, UCardPurseType.HOUSE_CALLS -> "rallyapp:link:earned rewards"
            else -> ""
        }

    /**
     * Row labels. As with the action names, each type kept by prunePurses has a branch, so rows
     * never get the empty title.
     */
    private fun getBalanceItemTitle(purse: UCardPurseDataV2): String =
        when (purse.uCardPurseType) {
            UCardPurseType.OTC_FOOD, UCardPurseType.OTC_FOOD_UTILITIES -> resources.getString(R.string.benefit_credit)
            UCardPurseType.OTC -> resources.getString(R.string.otc_credit)
            UCardPurseType.RENEW_REWARDS, UCardPurseType.HOUSE_CALLS -> resources.getString(R.string.earned_rewards)
            else -> ""
        }

    /**
     * Rewards rows show the account-wide totalUCardRewardsBalance rather than the purse's own
     * amount, while OTC-type rows show their purse amount. Both are formatted through the dollar_x
     * string.
     */
    private fun getBalanceItemValue(
        purse: UCardPurseDataV2,
        rewardsValue: Double,
    ): String =
        when (purse.uCardPurseType) {
            UCardPurseType.OTC_FOOD, UCardPurseType.OTC_FOOD_UTILITIES, UCardPurseType.OTC -> {
                resources.getString(
                    R.string.dollar_x,
                    purse.amount,
                )
            }

            UCardPurseType.RENEW_REWARDS, UCardPurseType.HOUSE_CALLS -> {
                resources.getString(
                    R.string.dollar_x,
                    rewardsValue,
                )
            }

            else -> {
                ""
            }
        }

    /**
     * Only OTC-type purses get an expiration label, built from endDate with amount > 0 as the
     * flag. Rewards rows get null.
     */
    private fun getBalanceItemExpirationText(purse: UCardPurseDataV2): String? =
        when (purse.uCardPurseType) {
            UCardPurseType.OTC_FOOD,
            UCardPurseType.OTC_FOOD_UTILITIES,
            UCardPurseType.OTC,
            -> {
                purse.endDate.getDateLabel(purse.amount > 0, resources)
            }

            else -> {
                null
            }
        }

    /**
     * The returned type's value is the argument of the balance details navigation; food purses and
     * OTC map to different credit types.
     */
    private fun getBalanceItemCreditType(purse: UCardPurseDataV2): CreditType =
        when (purse.uCardPurseType) {
            UCardPurseType.OTC_FOOD,
            UCardPurseType.OTC_FOOD_UTILITIES,
            -> {
                CreditType.BENEFIT
            }

            UCardPurseType.OTC -> {
                CreditType.OTC
            }

            UCardPurseType.RENEW_REWARDS,
            UCardPurseType.HOUSE_CALLS,
            -> {
                CreditType.REWARDS
            }

            else -> {
                CreditType.UNKNOWN
            }
        }

    /**
     * Keeps OTC, OTC_FOOD, OTC_FOOD_UTILITIES and RENEW_REWARDS purses, keeps HOUSE_CALLS only
     * when no RENEW_REWARDS purse is in the list, and drops every other type, such as FLEX or
     * GROCERY. Input order is kept. Example: [RENEW_REWARDS, HOUSE_CALLS, FLEX] becomes
     * [RENEW_REWARDS], while [HOUSE_CALLS, OTC] stays unchanged.
     */
    private fun prunePurses(purses: List<UCardPurseDataV2>) =
        purses.filter { entry ->
            listOf(
                UCardPurseType.OTC,
                UCardPurseType.OTC_FOOD_UTILITIES,
                UCardPurseType.OTC_FOOD,
                UCardPurseType.RENEW_REWARDS,
            ).contains(entry.uCardPurseType) || (
                entry.uCardPurseType == UCardPurseType.HOUSE_CALLS &&
                    !purses.any { it.uCardPurseType == UCardPurseType.RENEW_REWARDS }
                )
        }

    /**
     * Formats the date and the time separately with patterns that use the default locale, then
     * fills both into the as_of_date string. The period after MMM is a literal character in the
     * pattern.
     */
    private fun getLastUpDateTimeString(updateTime: LocalDateTime): String {
        val date =
            updateTime.format(
                DateTimeFormatter.ofPattern("MMM. d, yyyy"),
            )
        val time =
            updateTime.format(
                DateTimeFormatter.ofPattern("h:mm a"),
            )
        return resources.getString(R.string.as_of_date, date, time)
    }

    /**
     * Builds the UCard balance card. pullToRefresh also calls it alone to swap in just this card.
     */
    private fun getUCardBalanceCardContent(balanceCardData: UCardBalanceDataV2?): BalanceCardContent {
        // Each row's click navigates to balance details for its credit type and tracks the name
        // from getAdobeActionName. With null balance data there are no rows.
        val balanceItems =
            if (balanceCardData?.purses != null) {
                prunePurses(balanceCardData.purses)
                    .map {
                        BalanceItem(
                            title = getBalanceItemTitle(it),
                            value =
                                getBalanceItemValue(
                                    it,
                                    balanceCardData.totalUCardRewardsBalance,
                                ),
                            onClick = {
                                navigate(
                                    MyCardsHubFragmentDirections.toBalanceDetails(getBalanceItemCreditType(it).value),
                                )
                                trackPageNav(
                                    adobeEventInfo =
                                        AdobeEventInfo(
                                            adobeTriggerInfo =
                                                AdobeTriggerInfo(
                                                    actionName = getAdobeActionName(it),
                                                    actionData = defaultActionData,
                                                ),
                                        ),
                                )
                            },
                            expirationText = getBalanceItemExpirationText(it),
                        )
                    }
            } else {
                emptyList()
            }
        // all() on an empty purse list is true, and null data also gives true, so the shop online
        // button is hidden unless at least one non-rewards purse exists. Example: [OTC] gives
        // false and shows the button; [RENEW_REWARDS, HOUSE_CALLS] gives true and hides it.
        val hasOnlyRewardsPurses =
            balanceCardData?.purses?.all {
                it.uCardPurseType == UCardPurseType.RENEW_REWARDS ||
                    it.uCardPurseType == UCardPurseType.HOUSE_CALLS
            } ?: true

        // True when any RENEW_REWARDS or HOUSE_CALLS purse exists; OTC-type purses are checked
        // separately below.
        val hasBenefitCredit =
            balanceCardData?.purses?.any {
                it.uCardPurseType == UCardPurseType.RENEW_REWARDS ||
                    it.uCardPurseType == UCardPurseType.HOUSE_CALLS
            } ?: false

        val hasOtcCredit =
            balanceCardData?.purses?.any {
                it.uCardPurseType == UCardPurseType.OTC ||
                    it.uCardPurseType == UCardPurseType.OTC_FOOD ||
                    it.uCardPurseType == UCardPurseType.OTC_FOOD_UTILITIES
            } ?: false

        // The OTC primary-use message shows only when rewards purses and OTC-type purses are both
        // present. For example, [OTC, RENEW_REWARDS] shows it and [OTC] alone does not.
        val shouldHideRenewButton: Boolean = hasBenefitCredit && hasOtcCredit
        return BalanceCardContent(
            title = resources.getString(R.string.ucard_total_balance),
            showMessageError = balanceCardData == null,
            messageError = resources.getString(R.string.ucard_message_error),
            totalBalance =
                if (balanceCardData != null) {
                    // The total comes from totalUCardBalance, not from summing the rows. It is
                    // empty with null data, whereas the flex card shows 0.0.
                    resources.getString(R.string.dollar_x, balanceCardData.totalUCardBalance)
                } else {
                    ""
                },
            timeStamp = balanceCardData?.timeStamp?.let { getLastUpDateTimeString(it) } ?: "",
            balanceItemList = balanceItems,
            showOTCPrimaryUseMessage = shouldHideRenewButton,
            showProductScannerBtn = rewardsFlags.enableUcardProductScanner,
            productScannerOnClick = {
                navigate(InternalDeepLink.Rewards.ProductScanner)
                trackPageNav(
                    adobeEventInfo =
                        AdobeEventInfo(
                            adobeTriggerInfo =
                                AdobeTriggerInfo(
                                    actionName = "rallyapp:button:open product scanner",
                                    actionData = defaultActionData,
                                ),
                        ),
                )
            },
            showTransactions = rewardsFlags.enableUcardTransactions,
            transactionOnClick = {
                navigate(
                    MyCardsHubFragmentDirections.toTransactions(CardType.UCARD.value),
                )
                trackPageNav(
                    adobeEventInfo =
                        AdobeEventInfo(
                            adobeTriggerInfo =
                                AdobeTriggerInfo(
                                    actionName = "rallyapp:link:view transactions",
                                    actionData = defaultActionData,
                                ),
                        ),
                )
            },
            shopOnlineOnClick = {
                shopOnlineClicked()
            },
            hideShopOnlineBtn = hasOnlyRewardsPurses,
        )
    }
    // endregion
    // region Learn More Items
    private fun getFlexCardLearnMoreItems(): List<LearnItem> =
        listOf(
            LearnItem(
                title = resources.getString(R.string.ucard_faqs),
                onClick = { flexCardFaqClicked() },
            ),
        )

    /**
     * Same title as the flex list; only the handler differs, opening the dual card FAQ.
     */
    private fun getDualCardLearnMoreItems(): List<LearnItem> =
        listOf(
            LearnItem(
                title = resources.getString(R.string.ucard_faqs),
                onClick = { dualCardFaqClicked() },
            ),
        )

    /**
     * The intro video row is added first and only when enableUcardIntroVideo is on, so the list
     * has three or four rows.
     */
    private fun getUCardLearnMoreItems(): List<LearnItem> =
        mutableListOf<LearnItem>().apply {
            if (rewardsFlags.enableUcardIntroVideo) {
                add(
                    LearnItem(
                        title = resources.getString(R.string.play_ucard_intro_video),
                        onClick = { playIntroVideoClicked() },
                    ),
                )
            }
            addAll(
                listOf(
                    LearnItem(
                        title = resources.getString(R.string.ucard_faqs),
                        onClick = { uCardFaqClicked() },
                    ),
                    LearnItem(
                        title = resources.getString(R.string.how_to_use_ucard),
                        icon = R.drawable.ic_nav_external,
                        iconContentDescription = resources.getString(R.string.double_tap_to_open_),
                        onClick = { howToUseClicked() },
                    ),
                    LearnItem(
                        title = resources.getString(R.string.ucard_terms_conditions),
                        onClick = { termsAndConditionsClicked() },
                    ),
                ),
            )
        }
    // endregion

    private fun playIntroVideoClicked() {
        // Opens a fixed video player address in a browser tab, then tracks the intro video link.
        openBrowserTab(
            "https://players.brightcove.net/ACCOUNT_ID/PLAYER_ID_default/index.html?videoId=6314891839112",
        )
        trackPageNav(
            adobeEventInfo =
                AdobeEventInfo(
                    adobeTriggerInfo =
                        AdobeTriggerInfo(
                            actionName = "rallyapp:link:learn about ucard:play ucard intro video",
                            actionData =
                                defaultActionData,
                        ),
                ),
        )
    }

    private fun howToUseClicked() {
        // Hands off to the rewards bundle interactor's SSO for the how-to-use vendor id instead of
        // opening an address directly.
        rallyRewardsBundleInteractor.ssoByVendor(vendorId = VendorId.MNR_UCARD_HOW_TO_USE.value)
        trackPageNav(
            adobeEventInfo =
                AdobeEventInfo(
                    adobeTriggerInfo =
                        AdobeTriggerInfo(
                            actionName = "rallyapp:link:learn about ucard:how to use",
                            actionData =
                                defaultActionData,
                        ),
                ),
        )
    }

    /**
     * Opens the terms page without a tracking event, unlike the other learn-more handlers.
     */
    private fun termsAndConditionsClicked() {
        openBrowserTab(
            "https://card-terms.example",
        )
    }

    private fun uCardFaqClicked() {
        // Opens the UCard FAQ PDF through a hosted document viewer in a browser tab, then tracks
        // the FAQ link.
        openBrowserTab(
            "https://docs.google.com/gview?embedded=true&url=https://documents.example/rewards-manager/documents/ucard_faq.pdf",
        )
        trackPageNav(
            adobeEventInfo =
                AdobeEventInfo(
                    adobeTriggerInfo =
                        AdobeTriggerInfo(
                            actionName = "rallyapp:link:learn about ucard:faqs",
                            actionData =
                                defaultActionData,
                        ),
                ),
        )
    }

    private fun flexCardFaqClicked() {
        openBrowserTab(
            "https://docs.google.com/gview?embedded=true&url=https://documents.example/rewards-manager/documents/flex_card_faq.pdf",
        )
        trackPageNav(
            adobeEventInfo =
                AdobeEventInfo(
                    adobeTriggerInfo =
                        AdobeTriggerInfo(
                            actionName = "rallyapp:link:learn about flex card:faqs",
                            actionData =
                                defaultActionData,
                        ),
                ),
        )
    }

    /**
     * Opens the dual card FAQ PDF and tracks the same action name as flexCardFaqClicked, so the
     * two FAQs report identically.
     */
    private fun walmartFlexCardFaqClicked() {
        openBrowserTab(
            "https://docs.google.com/gview?embedded=true&url=https://documents.example/rewards-manager/documents/dual_card_faq.pdf",
        )
        trackPageNav(
            adobeEventInfo =
                AdobeEventInfo(
                    adobeTriggerInfo =
                        AdobeTriggerInfo(
                            actionName = "rallyapp:link:learn about flex card:faqs",
                            actionData =
                                defaultActionData,
                        ),
                ),
        )
    }

    /**
     * Dual card learn-more rows reach the dual card FAQ through this call.
     */
    private fun dualCardFaqClicked() {
        walmartFlexCardFaqClicked()
    }

    private fun shopOnlineClicked() {
        // Leaves the hub through SSO for the SOLUTRAN_ABOUT vendor id, then tracks the exit
        // button.
        rallyRewardsBundleInteractor.ssoByVendor(vendorId = VendorId.SOLUTRAN_ABOUT.value)
        trackPageNav(
            adobeEventInfo =
                AdobeEventInfo(
                    adobeTriggerInfo =
                        AdobeTriggerInfo(
                            actionName = "rallyapp:button:exit:shop online",
                            actionData =
                                defaultActionData,
                        ),
                ),
        )
    }

    /**
     * Keys of defaultActionData, sent with every tracked tap.
     */
    companion object {
        private const val CONTENT_PAGE_NAME = "ADOBE_CONTENT_PAGENAME"
        private const val CONTENT_SITE_SECTION_L1 = "ADOBE_CONTENT_SITE_SECTION_L1"
    }
}
