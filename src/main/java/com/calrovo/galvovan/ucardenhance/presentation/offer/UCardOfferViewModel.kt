/*
 * Builds the state for the UCard services-and-offers screen. On creation it records a page-view
 * analytics event, then loads card content, balance data and renew-active eligibility through the
 * card interactor. It publishes a title, a description and a list of offer items. Each offer
 * builder returns a one-element or an empty list, and the two lists are joined, so the screen
 * shows zero, one or two offers. Server text is used when non-empty, otherwise a string resource.
 * Tapping an offer navigates or starts a vendor sign-on, then records a button analytics event.
 */
package com.calrovo.galvovan.ucardenhance.presentation.offer

import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobePageInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeTriggerInfo
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.rallyrewards.interactor.RallyRewardsBundleInteractor
import com.calrovo.galvovan.rallyrewards.interactor.UHCScreenName
import com.calrovo.galvovan.rallyrewards.interactor.VendorId
import com.calrovo.galvovan.rewards.flags.RewardsFlags
import com.calrovo.galvovan.ucard.interactor.UCardInteractor
import com.calrovo.galvovan.ucard.interactor.model.MyCardContentData
import com.calrovo.galvovan.ucard.interactor.model.UCardBalanceDataV2
import com.calrovo.galvovan.ucard.interactor.model.UCardPurseType
import com.calrovo.galvovan.ucardenhance.presentation.R

class UCardOfferViewModel(
    private val rallyRewardsBundleInteractor: RallyRewardsBundleInteractor,
    private val rewardsFlags: RewardsFlags,
    private val uCardInteractor: UCardInteractor,
    private val resources: Resources
) : BaseViewModel<UCardOffersContent>(UCardOffersContent()) {
    /**
     * Context data attached to every button event. Its page name and sections repeat the values in
     * trackNavAnalytic, so the two must be edited together.
     */
    private val defaultActionData: HashMap<String, String> = hashMapOf(
        Pair("ADOBE_CONTENT_PAGENAME", "uhc:rallyapp:me:ucard hub:ucard services and offers"),
        Pair("ADOBE_CONTENT_SITE_SECTION_L1", "me"),
        Pair("ADOBE_CONTENT_SITE_SECTION_L2", "ucard hub")
    )
    /**
     * The page event is sent before the asynchronous load starts, so it is recorded whatever the
     * load returns.
     */
    init {
        trackNavAnalytic()
        loadContent()
    }

    private fun loadContent() = viewModelScope.interactorLaunch {
        setLoading()
        // These three interactor calls run one after another inside the coroutine, not in
        // parallel.
        val uCardContentData = uCardInteractor.getUCardContent()
        val balanceCardData = uCardInteractor.getUCardBalanceDataV2()
        val isRenewActiveEligible = uCardInteractor.isRenewActiveEligible()
        // ifEmpty falls back only for a zero-length string, so a whitespace-only title from the
        // server is kept.
        val pageTitle = uCardContentData.benefitPods.servicesOffers.title.ifEmpty {
            resources.getString(R.string.title_ucard_offer)
        }
        val pageDescription = uCardContentData.benefitPods.servicesOffers.description.ifEmpty {
            resources.getString(R.string.access_your_gym_memberships_)
        }
        val offerItemContent = buildOfferItemsContent(uCardContentData, balanceCardData, isRenewActiveEligible)
        // A single copy assignment replaces items, title and description together, so the three
        // never reach the state separately.
        content = content.copy(
            offerItems = offerItemContent,
            title = pageTitle,
            description = pageDescription
        )
    }

    private fun buildOfferItemsContent(
        uCardContentData: MyCardContentData,
        balanceCardData: UCardBalanceDataV2?,
        isRenewActiveEligible: Boolean,
    ): List<OfferItem> {
        // Order is fixed: renew-active first, then grocery. For example, an eligible member with
        // no grocery purse gets only the renew item, and neither case true gives an empty list.
        return buildOfferRenewActiveItem(resources, uCardContentData, isRenewActiveEligible) +
            buildGroceryCouponItem(resources, uCardContentData, balanceCardData)
    }

    private fun buildOfferRenewActiveItem(
        resources: Resources,
        uCardContentData: MyCardContentData,
        isRenewActiveEligible: Boolean
    ): List<OfferItem> {
        return when {
            isRenewActiveEligible -> {
                val title = uCardContentData.benefitPods.servicesOffers.renewActive.title.ifEmpty {
                    resources.getString(R.string.ucard_offer_renew_title)
                }
                val description = uCardContentData.benefitPods.servicesOffers.renewActive.description.ifEmpty {
                    resources.getString(R.string.ucard_offer_renew_description)
                }
                val badge = resources.getString(R.string.ucard_offer_free_gym_membership)
                // With the flag off, only the action label is blanked. The item still carries its
                // click handler.
                val actionText = if (rewardsFlags.enableUcardRenewActive) {
                    resources.getString(R.string.ucard_offer_find_gyms)
                } else {
                    ""
                }
                listOf(
                    OfferItem(
                        title,
                        R.drawable.ic_ucard_star,
                        description,
                        badge,
                        actionText,
                        {
                            // Navigation is requested before the analytics event is recorded.
                            rallyRewardsBundleInteractor.navigateToUHCScreen(UHCScreenName.RENEW_ACTIVE)
                            trackButtonEventAnalytics("rallyapp:button:renew active:find gyms")
                        }
                    )
                )
            }
            else -> {
                emptyList()
            }
        }
    }

    private fun buildGroceryCouponItem(
        resources: Resources,
        uCardContentData: MyCardContentData,
        balanceCardData: UCardBalanceDataV2?
    ): List<OfferItem> {
        // This is null when the balance data is null, and false when no purse matches. For
        // example, purses [GROCERY] give true and an empty purse list gives false.
        val hasGroceryOneOfPurses = balanceCardData?.purses?.any { uCardPurse ->
            uCardPurse.uCardPurseType == UCardPurseType.OTC_FOOD ||
                uCardPurse.uCardPurseType == UCardPurseType.OTC_FOOD_UTILITIES ||
                uCardPurse.uCardPurseType == UCardPurseType.GROCERY
        }
        // Comparing with true treats both null and false as no grocery offer.
        return if (hasGroceryOneOfPurses == true) {
            val title = uCardContentData.benefitPods.servicesOffers.groceryCoupons.title.ifEmpty {
                resources.getString(R.string.ucard_offer_grocery_coupons_title)
            }
            val description = uCardContentData.benefitPods.servicesOffers.groceryCoupons.description.ifEmpty {
                resources.getString(R.string.ucard_offer_grocery_coupons_description)
            }
            // A missing balance yields null, which is replaced by "". The cost line is then still
            // formatted, just without an amount. A balance of 25.0 is first formatted by dollar_x
            // and then inserted into the cost format.
            val costInfo = getBalanceText(balanceCardData?.totalUCardBalance).let {
                resources.getString(R.string.ucard_offer_cost_info_format, it ?: "")
            }
            listOf(
                OfferItem(
                    title,
                    R.drawable.ic_health_food,
                    description,
                    costInfo,
                    resources.getString(R.string.ucard_offer_see_coupons),
                    {
                        rallyRewardsBundleInteractor.ssoByVendor(VendorId.SOLUTRAN_DISCOUNT.value)
                        trackButtonEventAnalytics("rallyapp:button:exit:grocery coupon:see coupons")
                    }
                )
            )
        } else {
            emptyList()
        }
    }

    private fun getBalanceText(balance: Double?): String? {
        // Returns null only when the balance itself is null. Otherwise the raw Double goes to the
        // dollar_x format resource.
        return balance?.let { resources.getString(R.string.dollar_x, it) }
    }

    private fun trackNavAnalytic() {
        trackPageNav(
            adobeEventInfo = AdobeEventInfo(
                adobePageInfo = AdobePageInfo(
                    pageName = "uhc:rallyapp:me:ucard hub:ucard services and offers",
                    siteSectionL1 = "me",
                    siteSectionL2 = "ucard hub"
                )
            )
        )
    }

    /**
     * The given title becomes the trigger name, and the same defaultActionData map is passed with
     * every event.
     */
    private fun trackButtonEventAnalytics(title: String) {
        trackPageNav(
            adobeEventInfo = AdobeEventInfo(
                adobeTriggerInfo = AdobeTriggerInfo(
                    title,
                    defaultActionData
                )
            )
        )
    }

    /**
     * Base back handling runs first, then the back-icon event is recorded.
     */
    override fun onBackEvent(source: BackEventSource) {
        super.onBackEvent(source)
        trackButtonEventAnalytics("rallyapp:icon:back")
    }
}
