/*
 * Builds the balance details screen for one credit type and reports page views and taps to Adobe
 * analytics. onStart records a page view and then launches loadContent, which fetches balance and
 * content data and assembles one BalanceDetailsContent through the per-type helper methods. The
 * credit type is fixed at construction and selects the purse, the texts, the shopping links, the
 * earn-more section and the analytics labels. Click handlers in the content and in the learn item
 * fields navigate, open a browser tab or start vendor SSO, then send a trigger event that carries
 * defaultActionData. Missing balance data produces an error flag, a zero amount and empty lists.
 */
package com.calrovo.galvovan.ucardenhance.presentation.balancedetails

import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobePageInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeTriggerInfo
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.Pop
import com.calrovo.galvovan.rallyrewards.interactor.RallyRewardsBundleInteractor
import com.calrovo.galvovan.rallyrewards.interactor.VendorId
import com.calrovo.galvovan.rewards.flags.RewardsFlags
import com.calrovo.galvovan.ucard.interactor.UCardInteractor
import com.calrovo.galvovan.ucard.interactor.model.MyCardContentData
import com.calrovo.galvovan.ucard.interactor.model.UCardBalanceDataV2
import com.calrovo.galvovan.ucard.interactor.model.UCardPurseType
import com.calrovo.galvovan.ucardenhance.presentation.R
import com.calrovo.galvovan.ucardenhance.presentation.ext.getDateLabel
import com.calrovo.galvovan.ucardenhance.presentation.hub.LearnItem
import kotlinx.coroutines.Job

/**
 * Each instance serves exactly one credit type, and every when on creditType below reads that same
 * constructor value.
 */
class BalanceDetailsViewModel(
    private val creditType: CreditType,
    private val resources: Resources,
    private val uCardInteractor: UCardInteractor,
    private val rallyRewardsBundleInteractor: RallyRewardsBundleInteractor,
    private val rewardsFlags: RewardsFlags,
) : BaseViewModel<BalanceDetailsContent>(BalanceDetailsContent()) {

    /**
     * Credit types with no matching branch fall through to the else branch; the result is reused
     * both as the page-view name and inside defaultActionData.
     */
    private val adobePageName: String = when (creditType) {
        CreditType.BENEFIT -> "uhc:rallyapp:me:ucard hub:benefit credit"
        CreditType.OTC -> "uhc:rallyapp:me:ucard hub:otc credit"
        CreditType.REWARDS -> "uhc:rallyapp:me:ucard hub:earned rewards"
        else -> ""
    }

    /**
     * Property initializers run in declaration order, so this map must stay below adobePageName;
     * placed above it, the map would capture the name before it is assigned.
     */
    val defaultActionData = hashMapOf<String, String>(
        "ADOBE_CONTENT_PAGENAME" to adobePageName,
        "ADOBE_CONTENT_SITE_SECTION_L1" to "me",
        "ADOBE_CONTENT_SITE_SECTION_L2" to "ucard hub",
    )

    /**
     * A page view is sent before loading starts. Each call launches a new load and replaces
     * content again; the returned Job is not kept.
     */
    fun onStart() {
        trackPageNav(null, AdobeEventInfo(null, AdobePageInfo(adobePageName, "me", "ucard hub")))
        loadContent()
    }

    /**
     * The default back handling runs first, then a back-icon trigger is tracked with the page's
     * action data.
     */
    override fun onBackEvent(source: BackEventSource) {
        super.onBackEvent(source)
        trackPageNav(
            null,
            AdobeEventInfo(AdobeTriggerInfo(
                "rallyapp:icon:back",
                defaultActionData
            ))
        )
    }

    /**
     * The two interactor calls run one after the other inside a single launched coroutine. Content
     * data is used without a null check, while balance data may be null. When it is null, the
     * screen shows the error message, amount 0.0, an empty expiry text, no shopping items and no
     * earn-more section.
     */
    private fun loadContent(): Job = viewModelScope.interactorLaunch {
        setLoading()
        val ucardBalanceData = uCardInteractor.getUCardBalanceDataV2()
        val ucardContentData = uCardInteractor.getUCardContent()
        // For example, an OTC card with an OTC purse of 25.0 gives amount 25.0, which dollar_x
        // formats into balanceAmount.
        val amount = getBalanceAmount(creditType, ucardBalanceData)
        content = BalanceDetailsContent(
            showContent = true,
            title = getTitleByCreditType(creditType, ucardContentData),
            showMessageError = ucardBalanceData == null,
            messageError = resources.getString(R.string.ucard_message_error),
            balanceAmount = resources.getString(R.string.dollar_x, amount),
            expiredDate = if (ucardBalanceData != null) getExpirationRenewTextByCreditType(
                creditType = creditType,
                ucardBalanceData = ucardBalanceData,
                expired = amount > 0.0
            ).orEmpty() else "",
            description = getDescriptionByCreditType(
                creditType,
                ucardContentData,
            ),
            showProductScannerBtn = rewardsFlags.enableUcardProductScanner,
            productScannerOnClick = {
                navigate(InternalDeepLink.Rewards.ProductScanner)
                trackPageNav(
                    null,
                    AdobeEventInfo(AdobeTriggerInfo(
                        "rallyapp:button:open product scanner",
                        defaultActionData
                    ))
                )
            },
            shoppingListTitle = getSpendLabelByCreditType(
                creditType = creditType,
                ucardContentData = ucardContentData,
            ),
            shoppingItemList = if (ucardBalanceData != null) getShoppingItems(creditType, ucardBalanceData) else emptyList(),
            earnMoreSectionContent = getEarnMoreSection(ucardBalanceData, ucardContentData)
        )
    }

    /**
     * The purse is selected the same way as in getBalanceAmount, so the date shown belongs to the
     * purse whose amount is shown.
     */
    private fun getExpirationRenewTextByCreditType(
        creditType: CreditType,
        ucardBalanceData: UCardBalanceDataV2,
        expired: Boolean
    ): String? {
        return when (creditType) {
            // If no purse matches, the safe call passes a null endDate to getDateLabel.
            CreditType.OTC -> ucardBalanceData.purses.find {
                it.uCardPurseType == UCardPurseType.OTC
            }?.endDate.getDateLabel(expired, resources)
            CreditType.REWARDS -> null
            else -> ucardBalanceData.purses.find {
                it.uCardPurseType == UCardPurseType.OTC_FOOD ||
                        it.uCardPurseType == UCardPurseType.OTC_FOOD_UTILITIES
            }?.endDate.getDateLabel(expired, resources)
        }
    }

    /**
     * Returns 0.0 when balance data is null or no matching purse exists, so the caller always gets
     * a number to format.
     */
    private fun getBalanceAmount(creditType: CreditType, ucardBalanceData: UCardBalanceDataV2?): Double {
        return when (creditType) {
            CreditType.OTC -> {
                ucardBalanceData?.purses?.find {
                    it.uCardPurseType == UCardPurseType.OTC
                }?.amount ?: 0.0
            }
            // Rewards use the card-level total rather than a single purse.
            CreditType.REWARDS -> {
                ucardBalanceData?.totalUCardRewardsBalance ?: 0.0
            }
            else -> {
                ucardBalanceData?.purses?.find {
                    it.uCardPurseType == UCardPurseType.OTC_FOOD ||
                            it.uCardPurseType == UCardPurseType.OTC_FOOD_UTILITIES
                }?.amount ?: 0.0
            }
        }
    }

    fun getTitleByCreditType(creditType: CreditType, ucardContentData: MyCardContentData): String {
        return when (creditType) {
            CreditType.OTC -> ucardContentData.benefitPods.balances.benefitTile.otcTitle
            CreditType.REWARDS -> ucardContentData.benefitPods.balances.earnedRewards.title
            else -> ucardContentData.benefitPods.balances.benefitTile.title
        }
    }

    fun getDescriptionByCreditType(creditType: CreditType, ucardContentData: MyCardContentData): String {
        return when (creditType) {
            CreditType.REWARDS -> ucardContentData.benefitPods.balances.earnedRewards.description
            else -> ucardContentData.benefitPods.balances.benefitTile.description
        }
    }

    /**
     * The label and the title are joined with no separator, so any spacing must already be in the
     * content strings.
     */
    fun getSpendLabelByCreditType(
        creditType: CreditType,
        ucardContentData: MyCardContentData
    ): String {
        return when (creditType) {
            CreditType.OTC -> {
                ucardContentData.benefitPods.balances.benefitTile.spendLabel +
                        ucardContentData.benefitPods.balances.benefitTile.otcTitle
            }
            CreditType.REWARDS -> {
                ucardContentData.benefitPods.balances.earnedRewards.spendLabel +
                        ucardContentData.benefitPods.balances.earnedRewards.title
            }
            else -> {
                ucardContentData.benefitPods.balances.benefitTile.spendLabel +
                        ucardContentData.benefitPods.balances.benefitTile.title
            }
        }
    }

    /**
     * Only the rewards screen gets this section, and only when balance data loaded; otherwise the
     * content receives null.
     */
    private fun getEarnMoreSection(
        ucardBalanceData: UCardBalanceDataV2?,
        uCardContentData: MyCardContentData
    ): EarnMoreSectionContent? {
        return if (creditType == CreditType.REWARDS && ucardBalanceData != null) EarnMoreSectionContent(
            title = uCardContentData.benefitPods.balances.earnRewards.title,
            description = uCardContentData.benefitPods.balances.earnRewards.description,
            programItems = getEarnMoreProgramItems(ucardBalanceData, uCardContentData),
        ) else null
    }

    /**
     * The rewards program comes first and the house calls program second. Each is added once at
     * most, because find stops at the first matching purse. If neither purse type exists, the
     * section has an empty list.
     */
    private fun getEarnMoreProgramItems(
        ucardBalanceData: UCardBalanceDataV2,
        uCardContentData: MyCardContentData
    ): List<ProgramItem> {
        return buildList {
            ucardBalanceData.purses.find {
                it.uCardPurseType == UCardPurseType.RENEW_REWARDS
            }?.let { add(getProgramItemRewards(uCardContentData)) }
            ucardBalanceData.purses.find {
                it.uCardPurseType == UCardPurseType.HOUSE_CALLS
            }?.let { add(getProgramItemHouseCall(uCardContentData)) }
        }
    }

    /**
     * When enableUcardRewardsActivities is off, the call-to-action text is empty while onClick is
     * still set.
     */
    private fun getProgramItemRewards(uCardContentData: MyCardContentData) = ProgramItem(
        title = uCardContentData.benefitPods.balances.earnRewards.rewardsProgram.title,
        description = uCardContentData.benefitPods.balances.earnRewards.rewardsProgram.description,
        ctaText = if (rewardsFlags.enableUcardRewardsActivities) uCardContentData.benefitPods.balances.earnRewards.rewardsProgram.ctaBtn else "",
        onClick = {
            navigate(InternalDeepLink.Rewards.EmployerRewards, Pop.UpToInternalDeepLink(InternalDeepLink.Rewards.EmployerRewards, false))
            trackPageNav(
                null,
                AdobeEventInfo(AdobeTriggerInfo(
                    "rallyapp:button:earn with rewards:see activities",
                    defaultActionData
                ))
            )
        }
    )

    /**
     * The link opened is read from the content data when the item is clicked, not copied when the
     * item is built.
     */
    private fun getProgramItemHouseCall(uCardContentData: MyCardContentData) = ProgramItem(
        title = uCardContentData.benefitPods.balances.earnRewards.houseCallsProgram.title,
        description = uCardContentData.benefitPods.balances.earnRewards.houseCallsProgram.description,
        ctaText = uCardContentData.benefitPods.balances.earnRewards.houseCallsProgram.ctaBtn,
        onClick = {
            openBrowserTab(uCardContentData.benefitPods.balances.earnRewards.houseCallsProgram.ctaLink)
            trackPageNav(
                null,
                AdobeEventInfo(AdobeTriggerInfo(
                    "rallyapp:button:exit:earn by doing a housecall:learn more",
                    defaultActionData
                ))
            )
        }
    )

    /**
     * Branch order matters: a benefit card with an OTC_FOOD_UTILITIES purse must be matched before
     * the plain BENEFIT branch. For example, purses [OTC_FOOD, OTC_FOOD_UTILITIES] give shop
     * online, find a store and pay a bill online, while [OTC_FOOD] gives only the first two.
     */
    private fun getShoppingItems(creditType: CreditType, ucardBalanceData: UCardBalanceDataV2): List<LearnItem> = when {
        creditType == CreditType.OTC -> listOf(learnItemShopOnline, learnItemFindInStore)
        creditType == CreditType.BENEFIT && ucardBalanceData.purses.find {
            it.uCardPurseType == UCardPurseType.OTC_FOOD_UTILITIES
        } != null -> listOf(learnItemShopOnline, learnItemFindInStore, learnItemPayBillOnline)
        creditType == CreditType.BENEFIT -> listOf(learnItemShopOnline, learnItemFindInStore)
        creditType == CreditType.REWARDS -> listOf(learnItemFindInStore)
        else -> emptyList()
    }

    /**
     * The three learn items are built once, while the ViewModel is constructed, and shared by
     * every load. Their strings are resolved at that time, and their onClick lambdas read
     * creditType when they are tapped.
     */
    private val learnItemShopOnline: LearnItem = LearnItem(
        title = resources.getString(R.string.shop_online),
        icon = R.drawable.ic_nav_external,
        iconContentDescription = resources.getString(R.string.double_tap_to_open_),
        onClick = {
            rallyRewardsBundleInteractor.ssoByVendor(VendorId.SOLUTRAN_ABOUT.value)
            trackPageNav(
                null,
                AdobeEventInfo(AdobeTriggerInfo(
                    when (creditType) {
                        CreditType.BENEFIT ->
                            "rallyapp:link:exit:spend your benefit credit:shop online"
                        CreditType.OTC ->
                            "rallyapp:link:exit:spend your otc credit:shop online"
                        else -> ""
                    },
                    defaultActionData
                ))
            )
        },
    )

    /**
     * This item is shown for every credit type that has shopping items, so its tracking label has
     * a branch for all three types.
     */
    private val learnItemFindInStore: LearnItem = LearnItem(
        title = resources.getString(R.string.find_a_store),
        icon = R.drawable.ic_nav_external,
        iconContentDescription = resources.getString(R.string.double_tap_to_open_),
        onClick = {
            rallyRewardsBundleInteractor.ssoByVendor(VendorId.SOLUTRAN_FINDER.value)
            trackPageNav(
                null,
                AdobeEventInfo(AdobeTriggerInfo(
                    when (creditType) {
                        CreditType.BENEFIT ->
                            "rallyapp:link:exit:spend your benefit credit:find an in-network store"
                        CreditType.OTC ->
                            "rallyapp:link:exit:spend your otc credit:find a store"
                        CreditType.REWARDS ->
                            "rallyapp:link:exit:spend your earned rewards:find a store"
                        else -> ""
                    },
                    defaultActionData
                ))
            )
        },
    )

    /**
     * Only a benefit card with an OTC_FOOD_UTILITIES purse gets this item, so its tracking label
     * is fixed to benefit credit.
     */
    private val learnItemPayBillOnline: LearnItem = LearnItem(
        title = resources.getString(R.string.pay_a_bill_online),
        icon = R.drawable.ic_nav_external,
        iconContentDescription = resources.getString(R.string.double_tap_to_open_),
        onClick = {
            rallyRewardsBundleInteractor.ssoByVendor(VendorId.SOLUTRAN_BILL_PAY.value)
            trackPageNav(
                null,
                AdobeEventInfo(AdobeTriggerInfo(
                    "rallyapp:link:exit:spend your benefit credit:pay a bill online",
                    defaultActionData
                ))
            )
        },
    )
}
