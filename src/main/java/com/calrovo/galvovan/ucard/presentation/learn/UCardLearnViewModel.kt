/*
 * Builds the item list for one of three information screens about the card, picked by the
 * LearnType given at construction, and reports analytics for page views, CTA taps and back
 * navigation. Loading starts in init: loadContent switches on the type, fetches data from
 * UCardInteractor, maps it into LearnViewItemContent or ProductsToBuy values, turns those into
 * list items and publishes them as content. Any exception becomes an error state whose action is
 * Close. CTA taps run lambdas built during mapping. Each lambda starts a vendor sign-on through
 * RallyRewardsBundleInteractor, opens a browser tab or navigates in the app, then logs an
 * analytics event named after the same type.
 */
package com.calrovo.galvovan.ucard.presentation.learn

import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobePageInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeTriggerInfo
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.Pop
import com.calrovo.galvovan.common.ui.dialog.ErrorAction
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.rallyrewards.interactor.RallyRewardsBundleInteractor
import com.calrovo.galvovan.rallyrewards.interactor.VendorId
import com.calrovo.galvovan.ucard.interactor.UCardInteractor
import com.calrovo.galvovan.ucard.interactor.model.UCardHowData
import com.calrovo.galvovan.ucard.interactor.model.UCardProductsAvailableToBuyData
import com.calrovo.galvovan.ucard.interactor.model.UCardProductsData
import com.calrovo.galvovan.ucard.interactor.model.UCardPurseType
import com.calrovo.galvovan.ucard.interactor.model.UCardShoppingType
import com.calrovo.galvovan.ucard.interactor.model.UCardUseData
import com.calrovo.galvovan.ucard.presentation.R
import com.calrovo.galvovan.ucard.presentation.ext.asHeaderListItem
import com.calrovo.galvovan.ucard.presentation.ext.asLearnSectionItemView
import com.calrovo.galvovan.ucard.presentation.ext.asLearnSectionTipItemView
import com.calrovo.galvovan.ucard.presentation.ext.asProductListItems
import com.calrovo.galvovan.ucard.presentation.ext.asTitleItem
import com.calrovo.galvovan.ucard.presentation.hub.ShopType

/**
 * Holds no mutable state of its own. The stored type fixes both which data is loaded and the page
 * name used in every CTA and back event.
 */
class UCardLearnViewModel(
    private val resources: Resources,
    private val uCardInteractor: UCardInteractor,
    private val rallyRewardsBundleInteractor: RallyRewardsBundleInteractor,
    private val type: LearnType
) : BaseViewModel<UCardLearnContent>(UCardLearnContent()) {

    /**
     * Loading starts as soon as the view model is built, so the screen never has to trigger the
     * first fetch.
     */
    init {
        loadContent()
    }

    /**
     * setLoading runs first, so the view shows progress until content or the error state replaces
     * it.
     */
    private fun loadContent() = viewModelScope.interactorLaunch {
        setLoading()
        try {
            val dataItems = when (type) {
                // Only this branch fetches inline; the other two branches fetch inside their
                // helpers, and all three suspend inside the same try block.
                LearnType.PRODUCTS_TO_BUY -> getProductItems(uCardInteractor.getUCardProductsAvailableToBuy())
                LearnType.USE_THIS_CARD -> getUseThisCardItems()
                LearnType.HOW_TO_SHOP -> getHowToShopItems()
                else -> listOf()
            }
            // Any LearnType outside the three handled cases reaches this assignment with an empty
            // list, giving an empty screen rather than an error.
            content = UCardLearnContent(dataItems)
        } catch (exception: Exception) {
            // Every exception from fetching or mapping ends up here, so a partial list is never
            // published.
            setError(errorAction = ErrorAction.Close(true))
        }
    }

    /**
     * Uses the type passed in, not the stored one, to build the page name for the page-view event.
     */
    fun onStart(type: LearnType) {
        val pageData = AdobeEventInfo(adobePageInfo = AdobePageInfo(pageName = getAdobePageName(type)))
        trackPageNav(adobeEventInfo = pageData)
    }

    /**
     * Shared by page views, CTA events and back events. Any other LearnType falls to the else
     * branch.
     */
    private fun getAdobePageName(type: LearnType): String {
        return when (type) {
            LearnType.PRODUCTS_TO_BUY -> "uhc:rallyapp:me:ucardhub:what products can I buy"
            LearnType.USE_THIS_CARD -> "uhc:rallyapp:me:ucardhub:what can I use this card for"
            LearnType.HOW_TO_SHOP -> "uhc:rallyapp:me:ucardhub:how to shop with my ucard"
            else -> ""
        }
    }

    /**
     * The list opens with the title item. Each purse group then adds one header item followed by
     * whatever asProductListItems builds from that group's product names.
     */
    private fun getProductItems(data: UCardProductsData): List<Item<*>> {

        val items = mutableListOf<Item<*>>(data.asTitleItem())
        data.productsAvailableToBuy.forEach {
            // A null title becomes empty text. That happens for an OTC group when no OTC_FOOD
            // group exists, or when the group's title is null.
            val title = getBenefitGroupTitle(it, data) ?: ""
            val description = it.description
            val productNames = it.products.map { it.name }
            val productsToBuy = ProductsToBuy(title, description, productNames)
            items.add(productsToBuy.asHeaderListItem())
            items.addAll(productsToBuy.asProductListItems())
        }

        return items
    }

    private fun getBenefitGroupTitle(
        it: UCardProductsAvailableToBuyData,
        data: UCardProductsData
    ) = when (it.type) {
        // OTC takes the title of the OTC food group; the OTC food group itself gets an empty title
        UCardPurseType.OTC_FOOD -> ""
        // find scans the whole list, so the OTC header borrows the OTC_FOOD title wherever that
        // group sits. For example, with groups [OTC, OTC_FOOD titled "Everyday items"], the OTC
        // header shows "Everyday items" and the OTC_FOOD header is empty.
        UCardPurseType.OTC -> {
            data.productsAvailableToBuy.find { it?.type == UCardPurseType.OTC_FOOD }?.title
        }
        else -> {
            // All other purse types keep their own title.
            it.title
        }
    }

    /**
     * The tip item is always appended after the data-driven items.
     */
    private suspend fun getHowToShopItems(): List<Item<*>> {
        val data = uCardInteractor.getUCardHowData()
        val items = data.asLearnViewItemContent().asLearnSectionItemView()
        val tip = learnTipViewItemContent().asLearnSectionTipItemView()
        return items + tip
    }

    /**
     * Yields the question-and-answer item, then the section header item, then one item per
     * shopping option, in the data's order. Every option shows its CTA.
     */
    private fun UCardHowData.asLearnViewItemContent(): List<LearnViewItemContent> {
        val headerItems = listOf(
            LearnViewItemContent(question = question, description = answer),
            LearnViewItemContent(header = header)
        )
        // The arrow is hidden only for the option whose tap opens a browser tab directly instead
        // of starting a vendor sign-on.
        val contentItems = items.map {
            LearnViewItemContent(
                title = it.title,
                description = it.description,
                ctaLabel = getCTALabelForUCardHow(it.type),
                ctaAction = getCTAClickActionUCardHow(it.type),
                showCta = true,
                showArrow = it.type != UCardShoppingType.SHOP_ONLINE_WALMART
            )
        }
        return headerItems + contentItems
    }

    /**
     * The tip text comes from string resources, not from the interactor, so it shows even when the
     * fetched data has no items.
     */
    private fun learnTipViewItemContent(): LearnViewItemContent {
        val tip = resources.getString(R.string.ucard_how_tip_title)
        val tipDescription = resources.getString(R.string.ucard_how_tip_description)
        return LearnViewItemContent(tip = tip, description = tipDescription)
    }

    /**
     * The when has no else branch, so a new UCardShoppingType constant will not compile until it
     * is given a label. Catalog and online options share the catalog label.
     */
    private fun getCTALabelForUCardHow(type: UCardShoppingType): String {
        return when (type) {
            UCardShoppingType.SHOP_IN_STORE -> resources.getString(R.string.ucard_how_cta_shop_in_store)
            UCardShoppingType.SHOP_CATALOG -> resources.getString(R.string.ucard_how_cta_shop_the_catalog)
            UCardShoppingType.SHOP_ONLINE_WALMART -> resources.getString(R.string.ucard_how_cta_shop_walmart)
            UCardShoppingType.SHOP_ONLINE_SOLUTRAN -> resources.getString(R.string.ucard_how_cta_shop_the_catalog)
            UCardShoppingType.UNKNOWN -> ""
        }
    }

    /**
     * Returns a lambda, so nothing runs until the CTA is tapped. Each lambda starts the shop
     * action first and then logs its fixed action name. UNKNOWN gets a no-op.
     */
    private fun getCTAClickActionUCardHow(type: UCardShoppingType): () -> Unit {
        return when (type) {
            UCardShoppingType.SHOP_IN_STORE -> {
                {
                    shopItemClicked(ShopType.STORE)
                    adobeAnalyticsEventForCTAButton(adobeActionName = "rallyapp:button:find a store")
                }
            }
            UCardShoppingType.SHOP_CATALOG -> {
                {
                    shopItemClicked(ShopType.CATALOG)
                    adobeAnalyticsEventForCTAButton(adobeActionName = "rallyapp:button:shop the catalog")
                }
            }
            UCardShoppingType.SHOP_ONLINE_WALMART -> {
                {
                    shopItemClicked(ShopType.ONLINE_WALMART)
                    adobeAnalyticsEventForCTAButton(adobeActionName = "rallyapp:button:exit:shop walmart.com")
                }
            }
            UCardShoppingType.SHOP_ONLINE_SOLUTRAN -> {
                {
                    shopItemClicked(ShopType.CATALOG)
                    adobeAnalyticsEventForCTAButton(adobeActionName = "rallyapp:button:shop the catalog")
                }
            }
            UCardShoppingType.UNKNOWN -> {
                {}
            }
        }
    }

    /**
     * The use screen has no tip item, unlike the how-to-shop screen.
     */
    private suspend fun getUseThisCardItems(): List<Item<*>> {
        val data = uCardInteractor.getUCardUsesData()
        return data.asLearnViewItemContent().asLearnSectionItemView()
    }

    /**
     * There is a single header item. Its CTA borrows the UNKNOWN label and always opens the store
     * finder.
     */
    private fun UCardUseData.asLearnViewItemContent(): List<LearnViewItemContent> {
        val headerItems = listOf(
            LearnViewItemContent(
                question = question,
                description = answer,
                ctaLabel = getCTALabelForUCardUse(UCardPurseType.UNKNOWN),
                showCta = true,
                ctaAction = {
                    shopItemClicked(ShopType.STORE)
                    adobeAnalyticsEventForCTAButton(adobeActionName = "rallyapp:button:view eligible merchants")
                }
            )
        )

        val contentItems = items.map {
            when (it.type) {
                UCardPurseType.UNKNOWN -> {
                    // Unknown types show only title and description, with no CTA
                    LearnViewItemContent(
                        title = it.title,
                        description = it.description
                    )
                }
                else -> {
                    // RENEW_REWARDS items still get a label and an action, but showCta false keeps
                    // the button hidden.
                    LearnViewItemContent(
                        title = it.title,
                        description = it.description,
                        ctaLabel = getCTALabelForUCardUse(it.type),
                        ctaAction = getCTAClickActionUCardUse(it.type),
                        showCta = (it.type != UCardPurseType.RENEW_REWARDS)
                    )
                }
            }
        }
        return headerItems + contentItems
    }

    /**
     * OTC, GROCERY and OTC_FOOD share one label. DEFAULT and any other purse type fall to else.
     */
    private fun getCTALabelForUCardUse(type: UCardPurseType): String {
        return when (type) {
            UCardPurseType.OTC -> resources.getString(R.string.ucard_use_cta_otc_and_food)
            UCardPurseType.GROCERY -> resources.getString(R.string.ucard_use_cta_otc_and_food)
            UCardPurseType.OTC_FOOD -> resources.getString(R.string.ucard_use_cta_otc_and_food)
            UCardPurseType.UNKNOWN -> resources.getString(R.string.ucard_use_cta_unknown)
            UCardPurseType.RENEW_REWARDS -> resources.getString(R.string.ucard_use_cta_renew_rewards)
            UCardPurseType.HOUSE_CALLS -> resources.getString(R.string.ucard_use_cta_house_calls)
            else -> ""
        }
    }

    /**
     * OTC and OTC_FOOD open the catalog sign-on. GROCERY and DEFAULT open the store finder.
     * RENEW_REWARDS navigates in the app, HOUSE_CALLS opens a browser, and every other type does
     * nothing.
     */
    private fun getCTAClickActionUCardUse(type: UCardPurseType): () -> Unit {
        return when (type) {
            UCardPurseType.OTC, UCardPurseType.OTC_FOOD -> {
                {
                    shopItemClicked(ShopType.CATALOG)
                    adobeAnalyticsEventForCTAButton(adobeActionName = "rallyapp:button:view eligible merchants")
                }
            }
            UCardPurseType.GROCERY -> {
                {
                    shopItemClicked(ShopType.STORE)
                    adobeAnalyticsEventForCTAButton(adobeActionName = "rallyapp:button:learn more otc")
                }
            }
            UCardPurseType.RENEW_REWARDS -> {
                {
                    navigateToRenewRewards(adobeActionName = "rallyapp:button:view activities")
                }
            }
            UCardPurseType.HOUSE_CALLS -> {
                {
                    externalBrowseHouseCalls(adobeActionName = "rallyapp:button:exit:learn more housecalls")
                }
            }
            UCardPurseType.DEFAULT -> {
                {
                    shopItemClicked(ShopType.STORE)
                    adobeAnalyticsEventForCTAButton(adobeActionName = "rallyapp:button:view eligible merchants")
                }
            }
            else -> {
                {}
            }
        }
    }

    /**
     * Opens a fixed external page in a browser tab, then logs the tap.
     */
    private fun externalBrowseHouseCalls(adobeActionName: String) {
        openBrowserTab("https://homevisits.example")
        adobeAnalyticsEventForCTAButton(adobeActionName)
    }

    private fun navigateToRenewRewards(adobeActionName: String) {
        val internalDeepLink = InternalDeepLink.Rewards.EmployerRewards
        // Navigates to employer rewards, passing the same deep link as the pop target with
        // inclusive set to false.
        navigate(
            internalDeepLink = internalDeepLink,
            pop = Pop.UpToInternalDeepLink(
                internalDeepLink = internalDeepLink,
                inclusive = false
            )
        )
        // The tap is logged after the navigation call, so it is recorded even though the
        // destination leaves this screen.
        adobeAnalyticsEventForCTAButton(adobeActionName)
    }

    private fun adobeAnalyticsEventForCTAButton(adobeActionName: String) {
        // Uses the stored type, so every CTA event is credited to the screen this view model was
        // built for.
        val pageInfo = AdobePageInfo(pageName = getAdobePageName(type))
        val trigger = AdobeTriggerInfo(actionName = adobeActionName)
        trackPageNav(adobeEventInfo = AdobeEventInfo(trigger, pageInfo))
    }

    fun handleBackNavigation() {
        // Back navigation is requested before the event is sent; both run on every call.
        navigateBack()
        val pageInfo = AdobePageInfo(pageName = getAdobePageName(type))
        val trigger = AdobeTriggerInfo(actionName = "rallyapp:icon:back")
        trackPageNav(adobeEventInfo = AdobeEventInfo(trigger, pageInfo))
    }

    /**
     * STORE, CATALOG and ONLINE_SOLUTRAN map to different vendor ids for sign-on, ONLINE_WALMART
     * opens a browser tab, and any other ShopType is ignored.
     */
    private fun shopItemClicked(shopType: ShopType) {
        when (shopType) {
            ShopType.STORE -> rallyRewardsBundleInteractor.ssoByVendor(VendorId.SOLUTRAN_FINDER.value)
            ShopType.CATALOG -> rallyRewardsBundleInteractor.ssoByVendor(VendorId.SOLUTRAN_ABOUT.value)
            ShopType.ONLINE_WALMART -> openBrowserTab("https://www.walmart.com")
            ShopType.ONLINE_SOLUTRAN -> rallyRewardsBundleInteractor.ssoByVendor(VendorId.SOLUTRAN_DISCOUNT.value)
            else -> {}
        }
    }
}
