/*
 * Builds and drives a scrollable hub screen for a benefit card: one item per supported purse, a
 * shopping section and a learning section, all recomputed by loadContent and stored in the view
 * model's content. The purse list comes from UCardInteractor; each purse type picks a builder that
 * formats amounts and dates from string resources. Click handlers either navigate within the app,
 * open a browser tab or start a vendor single sign-on through RallyRewardsBundleInteractor. Every
 * handled tap also sends an analytics page-navigation event, and all of them share the same page
 * info.
 */
package com.calrovo.galvovan.ucard.presentation.hub

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBinding
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobePageInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeTriggerInfo
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.ext.toDecimals
import com.calrovo.galvovan.common.ext.toShortMonthFormat
import com.calrovo.galvovan.common.ext.trim
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.Pop
import com.calrovo.galvovan.common.ui.view.DismissFragmentCallBack
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.rallyrewards.interactor.RallyRewardsBundleInteractor
import com.calrovo.galvovan.rallyrewards.interactor.VendorId
import com.calrovo.galvovan.rewards.flags.RewardsFlags
import com.calrovo.galvovan.ucard.interactor.UCardInteractor
import com.calrovo.galvovan.ucard.interactor.model.UCardPurseData
import com.calrovo.galvovan.ucard.interactor.model.UCardPurseType
import com.calrovo.galvovan.ucard.presentation.R
import com.calrovo.galvovan.ucard.presentation.ext.asBenefitItemView
import com.calrovo.galvovan.ucard.presentation.ext.asLearnItemView
import com.calrovo.galvovan.ucard.presentation.ext.asShoppingItemView
import com.calrovo.galvovan.ucard.presentation.learn.LearnType
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Job

/**
 * Holds no state of its own besides the injected dependencies; the screen's list lives in the
 * content inherited from BaseViewModel, starting from an empty UCardHubContent.
 */
class UCardHubViewModel(
    private val resources: Resources,
    private val uCardInteractor: UCardInteractor,
    private val rallyRewardsBundleInteractor: RallyRewardsBundleInteractor,
    private val rewardsFlags: RewardsFlags
) : BaseViewModel<UCardHubContent>(UCardHubContent()) {

    /**
     * Starts loading as soon as the view model is created, so the first content appears without
     * any call from the screen.
     */
    init {
        loadContent()
    }

    /**
     * Shows loading, fetches purses, then replaces the content with the purse items followed by
     * the shopping section and then the learning section, in that order. It is public and returns
     * the Job, so a caller can reload or wait for the load to finish.
     */
    fun loadContent(): Job = viewModelScope.interactorLaunch {
        setLoading()
        val eligiblePurses = uCardInteractor.getUCardBalancesWithPurses()
        content = content.copy(
            prepareListOfEligiblePurses(eligiblePurses) +
                    getStartShoppingResources() +
                    getLearningResources()
        )
    }

    /**
     * Records a back-icon analytics event before deciding how to leave the screen, so the event is
     * sent whichever way the back press is handled.
     */
    override fun onBackEvent(source: BackEventSource) {
        trackPageNav(
            adobeEventInfo = AdobeEventInfo(
                adobeTriggerInfo = AdobeTriggerInfo("rallyapp:icon:back"),
                adobePageInfo = AdobePageInfo("uhc:rallyapp:me:ucard hub", "me")
            )
        )
        // When the session scope holds a DismissFragmentCallBack, its run() handles the back
        // press; only when none is registered does the base class handle it.
        getSessionScope().getOrNull<DismissFragmentCallBack>()?.run() ?: super.onBackEvent(source)
    }

    /**
     * Maps each purse to a benefit model by its type. Types outside the five handled ones map to
     * null, so the list handed to asBenefitItemView can contain nulls.
     */
    private fun prepareListOfEligiblePurses(listOfEligibility: List<UCardPurseData>): List<Item<*>> {
        val list = listOfEligibility.map { eligibility ->
            return@map when (eligibility.type) {
                // Both OTC and OTC_FOOD share one layout; only their titles differ, via
                // getBenefitTitle.
                UCardPurseType.OTC,
                UCardPurseType.OTC_FOOD -> getOverTheCounterView(eligibility)
                UCardPurseType.RENEW_REWARDS -> getRenewRewardsItem(eligibility)
                UCardPurseType.HOUSE_CALLS -> getHouseCallsItem(eligibility)
                UCardPurseType.GROCERY -> getGroceryItem(eligibility)
                else -> null
            }
        }
        // Keeps the purses' order from the interactor.
        return list.asBenefitItemView()
    }

    /**
     * Fills the over-the-counter card by position. The condition availableAmount > 0 is used three
     * times: once as a flag on the card and twice to choose between the expiration wording and the
     * renewal wording of the date label.
     */
    private fun getOverTheCounterView(
        purse: UCardPurseData
    ): UCardBenefit.OTC {
        // The date label is built twice: once wrapped in the accessibility template and once plain
        // for display, so both always agree.
        return UCardBenefit.OTC(
            getBenefitTitle(purse.type),
            BenefitStatus.IN_PROGRESS,
            resources.getString(R.string.ucard_available_balance),
            getFormattedAmount(purse.availableAmount),
            purse.availableAmount > 0,
            resources.getString(
                R.string.ucard_otc_expiration_content_description,
                getDateLabel(
                    date = purse.endDate,
                    showExpiredLabel = purse.availableAmount > 0
                )
            ),
            getDateLabel(
                date = purse.endDate,
                showExpiredLabel = purse.availableAmount > 0
            )
        )
    }

    /**
     * Every item built here is IN_PROGRESS, so the call-to-action always takes the navigating
     * branch of renewRewardsCTAClicked.
     */
    private fun getRenewRewardsItem(
        purse: UCardPurseData
    ): UCardBenefit.RenewRewards {
        return UCardBenefit.RenewRewards(
            title = getBenefitTitle(purse.type),
            status = BenefitStatus.IN_PROGRESS,
            availableBalanceAmount = getFormattedAmount(purse.availableAmount),
            description = resources.getString(R.string.ucard_rr_starter_description),
            ctaLabel = resources.getString(R.string.ucard_rr_cta_text),
            ctaClicked = ::renewRewardsCTAClicked
        )
    }

    /**
     * Wires the button to houseCallCTAClicked, which takes no status argument, unlike the rewards
     * button.
     */
    private fun getHouseCallsItem(purse: UCardPurseData): UCardBenefit.HouseCall {
        return UCardBenefit.HouseCall(
            title = getBenefitTitle(purse.type),
            status = BenefitStatus.IN_PROGRESS,
            availableBalanceAmount = getFormattedAmount(purse.availableAmount),
            description = resources.getString(R.string.ucard_house_call_description),
            ctaLabel = resources.getString(R.string.ucard_house_call_starter_cta_text),
            ctaClicked = ::houseCallCTAClicked
        )
    }

    /**
     * The amount drops zero decimals, so a whole value shows without cents. A null numDiscounts is
     * shown as 0 in the offers label.
     */
    private fun getGroceryItem(purse: UCardPurseData): UCardBenefit.GroceryDiscounts {
        return UCardBenefit.GroceryDiscounts(
            title = getBenefitTitle(purse.type),
            status = BenefitStatus.IN_PROGRESS,
            description = resources.getString(R.string.ucard_grocery_description),
            amount = getFormattedAmount(purse.availableAmount, true),
            offerLabel = resources.getString(
                R.string.ucard_grocery_offers,
                (purse.numDiscounts ?: 0).toString()
            ),
            ctaLabel = resources.getString(R.string.ucard_grocery_cta),
            ctaClicked = ::groceryDiscountsCTAClicked
        )
    }

    /**
     * The else branch returns an empty title for purse types with no title resource;
     * prepareListOfEligiblePurses never reaches it because it maps those types to null first.
     */
    private fun getBenefitTitle(type: UCardPurseType): String = when (type) {
        UCardPurseType.OTC -> resources.getString(R.string.ucard_otc_title)
        UCardPurseType.OTC_FOOD -> resources.getString(R.string.ucard_otc_food_title)
        // The flag only switches which title resource is used; the rest of the rewards card stays
        // the same.
        UCardPurseType.RENEW_REWARDS -> {
            if (rewardsFlags.enableMnrRewardsUpdates2023) {
                resources.getString(R.string.ucard_r_title)
            } else {
                resources.getString(R.string.ucard_rr_title)
            }
        }
        UCardPurseType.HOUSE_CALLS -> resources.getString(R.string.ucard_house_call_title)
        UCardPurseType.GROCERY -> resources.getString(R.string.ucard_grocery_title)
        else -> ""
    }

    /**
     * Always tracks the tap, even when the status then causes an early return. For IN_PROGRESS it
     * navigates to employer rewards and pops the back stack up to that same deep link without
     * removing it, which keeps a single copy of that destination on the stack.
     */
    fun renewRewardsCTAClicked(benefitStatus: BenefitStatus) {
        trackPageNav(
            adobeEventInfo = AdobeEventInfo(
                adobeTriggerInfo = AdobeTriggerInfo("rallyapp:button:view activities"),
                adobePageInfo = AdobePageInfo("uhc:rallyapp:me:ucard hub", "me")
            )
        )
        // Any status other than IN_PROGRESS returns without navigating.
        when (benefitStatus) {
            BenefitStatus.IN_PROGRESS -> {
                val rewards = InternalDeepLink.Rewards.EmployerRewards
                navigate(rewards, Pop.UpToInternalDeepLink(rewards, false))
            }
            else -> {
                return
            }
        }
    }

    fun houseCallCTAClicked() = Unit

    /**
     * Reuses the shopping handler, so the grocery button starts the discount vendor sign-on and
     * records the new offers action name.
     */
    fun groceryDiscountsCTAClicked() = shopItemClicked(ShopType.ONLINE_SOLUTRAN)

    /**
     * Formats a money amount with the ucard_amount template. With trimDecimalZeros on, 5.0 passes
     * the whole-number check and goes through trim(); 5.5 does not, because toInt() gives 5, so it
     * gets two decimals through toDecimals(2).
     */
    private fun getFormattedAmount(amount: Float, trimDecimalZeros: Boolean = false): String {
        // compareTo against the truncated Int is zero only for whole values; a small negative
        // fraction such as -0.5 truncates to 0, so it takes the two-decimal path.
        val formattedAmountValue = if (trimDecimalZeros && amount.compareTo(amount.toInt()) == 0) {
            amount.toDouble().trim()
        } else {
            amount.toDouble().toDecimals(2)
        }
        return resources.getString(
            R.string.ucard_amount,
            formattedAmountValue
        )
    }

    /**
     * A null date, or one no parser accepts, gives an empty label rather than an error.
     */
    private fun getDateLabel(date: String?, showExpiredLabel: Boolean): String {
        return date?.let {
            convertToLocalDateTime(it)?.let { localDateTime ->
                when (showExpiredLabel) {
                    // While money remains, the label shows the end date itself as the expiration
                    // date.
                    true -> resources.getString(
                        R.string.ucard_otc_expiration,
                        localDateTime.toShortMonthFormat()
                    )
                    // With nothing left, the label shows the day after the end date as the renewal
                    // date; for example, an end date on the last day of a month reads as renewing
                    // on the first of the next month.
                    false -> resources.getString(
                        R.string.ucard_otc_renews,
                        localDateTime.plusDays(1).toShortMonthFormat()
                    )
                }
            } ?: ""
        } ?: ""
    }

    /**
     * Tries three ISO formats in turn and returns the first that parses; each failure falls
     * through to the next format, and if all three fail the result is null.
     */
    private fun convertToLocalDateTime(date: String): LocalDateTime? {
        return try {
            // First tries a full timestamp with an offset. The offset is dropped and the
            // wall-clock time written in the string is kept as it is, not converted to the
            // device's time zone.
            val offsetDateFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
            offsetDateFormatter.parse(date, OffsetDateTime::from).toLocalDateTime()
        } catch (e: Exception) {
            // Second, a date-time without an offset is taken as written.
            try {
                val localDateFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME
                localDateFormatter.parse(date, LocalDateTime::from)
            } catch (e: Exception) {
                // Last, a bare date is taken as midnight at the start of that day.
                try {
                    val localDateFormatter = DateTimeFormatter.ISO_LOCAL_DATE
                    localDateFormatter.parse(date, LocalDate::from).atStartOfDay()
                } catch (e: Exception) {
                    null
                }
            }
        }
    }

    /*
        START SHOPPING SECTION
     */

    private fun getStartShoppingResources(): List<Item<out ViewBinding>> {
        // Places a header before the three shopping options so the section reads as a titled
        // group.
        return listOf(
            UCardHeaderViewItem(
                content = resources.getString(R.string.ucard_shop_header)
            )
        ) + getShoppingOptionItems().asShoppingItemView()
    }

    /**
     * Returns the options in a fixed order: in store, catalog, online. Each click lambda passes
     * its own shop type to shopItemClicked.
     */
    private fun getShoppingOptionItems(): List<ShopMethodContent> {
        return mutableListOf<ShopMethodContent>().apply {
            add(
                ShopMethodContent(
                    title = resources.getString(R.string.ucard_in_store_shopping_title),
                    description = resources.getString(R.string.ucard_in_store_shopping_description),
                    icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_store_blue, null),
                    itemClicked = { shopItemClicked(ShopType.STORE) }
                )
            )
            add(
                ShopMethodContent(
                    title = resources.getString(R.string.ucard_catalog_shopping_title),
                    description = resources.getString(R.string.ucard_catalog_shopping_description),
                    icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_book, null),
                    itemClicked = { shopItemClicked(ShopType.CATALOG) }
                )
            )
            add(
                ShopMethodContent(
                    title = resources.getString(R.string.ucard_online_shopping_title),
                    description = resources.getString(R.string.ucard_online_shopping_description),
                    icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_laptop, null),
                    itemClicked = { shopItemClicked(ShopType.ONLINE_WALMART) }
                )
            )
        }
    }

    /**
     * Runs the action for the shop type, then tracks the matching action name. Three of the types
     * start a vendor single sign-on with different vendor ids; the online type opens a browser tab
     * instead.
     */
    private fun shopItemClicked(shopType: ShopType?) {
        // A null or unhandled type performs no action but still gets tracked, with an empty action
        // name.
        val actionDescription = when (shopType) {
            ShopType.STORE -> {
                rallyRewardsBundleInteractor.ssoByVendor(
                    vendorId = VendorId.SOLUTRAN_FINDER.value
                )
                "rallyapp:link:start shopping:shop in-store"
            }
            ShopType.CATALOG -> {
                rallyRewardsBundleInteractor.ssoByVendor(
                    vendorId = VendorId.SOLUTRAN_ABOUT.value
                )
                "rallyapp:link:start shopping:shop the catalog"
            }
            ShopType.ONLINE_WALMART -> {
                openBrowserTab("https://www.walmart.com")
                "rallyapp:link:start shopping:shop online"
            }
            ShopType.ONLINE_SOLUTRAN -> {
                rallyRewardsBundleInteractor.ssoByVendor(
                    vendorId = VendorId.SOLUTRAN_DISCOUNT.value
                )
                "rallyapp:button:new offers available"
            }
            else -> {
                ""
            }
        }
        // Tracking happens after the action has been started, and for every branch.
        trackStartShoppingItemClickEvents(actionName = actionDescription)
    }

    /**
     * Uses the same page info as every other event on this screen; only the trigger name varies.
     */
    private fun trackStartShoppingItemClickEvents(actionName: String) {
        trackPageNav(
            adobeEventInfo = AdobeEventInfo(
                adobeTriggerInfo = AdobeTriggerInfo(actionName),
                adobePageInfo = AdobePageInfo("uhc:rallyapp:me:ucard hub", "me")
            )
        )
    }

    /*
        LEARN SECTION
     */

    private fun getLearningResources(): List<Item<out ViewBinding>> {
        // Mirrors the shopping section: a header item followed by the learn rows.
        return listOf(
            UCardHeaderViewItem(
                content = resources.getString(R.string.ucard_learn_header)
            )
        ) + getLearnItems().asLearnItemView()
    }

    /**
     * Builds five rows in a fixed order. Each content description fills one shared template with
     * the row's title. The chevron icon marks the three rows that navigate inside the app; the
     * external icon marks the two that open a browser tab.
     */
    private fun getLearnItems() = mutableListOf<Learn>().apply {
        add(
            Learn(
                title = resources.getString(R.string.ucard_learn_resource_1),
                contentDescription = resources.getString(
                    R.string.ucard_learn_resource_content_description,
                    resources.getString(R.string.ucard_learn_resource_1)
                ),
                itemClicked = { cardUsageClicked() },
                icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_chevron_end, null)
            )
        )
        add(
            Learn(
                title = resources.getString(R.string.ucard_learn_resource_2),
                contentDescription = resources.getString(
                    R.string.ucard_learn_resource_content_description,
                    resources.getString(R.string.ucard_learn_resource_2)
                ),
                itemClicked = { productsAvailableClicked() },
                icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_chevron_end, null)
            )
        )
        add(
            Learn(
                title = resources.getString(R.string.ucard_learn_resource_3),
                contentDescription = resources.getString(
                    R.string.ucard_learn_resource_content_description,
                    resources.getString(R.string.ucard_learn_resource_3)
                ),
                itemClicked = { shopInstructionsClicked() },
                icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_chevron_end, null)
            )
        )
        add(
            Learn(
                title = resources.getString(R.string.ucard_faq),
                contentDescription = resources.getString(
                    R.string.ucard_learn_resource_content_description,
                    resources.getString(R.string.ucard_faq)
                ),
                itemClicked = { faqClicked() },
                icon = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_external_out,
                    null
                )
            )
        )
        add(
            Learn(
                title = resources.getString(R.string.ucard_learn_terms),
                contentDescription = resources.getString(
                    R.string.ucard_learn_resource_content_description,
                    resources.getString(R.string.ucard_learn_terms)
                ),
                itemClicked = { termsAndConditionsClicked() },
                icon = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_external_out,
                    null
                )
            )
        )
    }

    /**
     * Each of the three in-app learn handlers passes a different LearnType value to the same
     * destination, navigates first and then tracks.
     */
    fun cardUsageClicked() {
        navigate(
            UCardHubFragmentDirections.toUcardLearn(LearnType.USE_THIS_CARD.value)
        )
        trackLearnItemEvents("rallyapp:link:learn about ucard:what can i use this for")
    }

    fun productsAvailableClicked() {
        navigate(
            UCardHubFragmentDirections.toUcardLearn(LearnType.PRODUCTS_TO_BUY.value)
        )
        trackLearnItemEvents("rallyapp:link:learn about ucard:what products can i buy")
    }

    fun shopInstructionsClicked() {
        navigate(
            UCardHubFragmentDirections.toUcardLearn(LearnType.HOW_TO_SHOP.value)
        )
        trackLearnItemEvents("rallyapp:link:learn about ucard:how to shop with my ucard")
    }

    /**
     * Leaves the app through a browser tab, which is why its action name includes an exit segment.
     */
    fun termsAndConditionsClicked() {
        openBrowserTab("https://ucard.example")
        trackLearnItemEvents("rallyapp:link:exit:learn about ucard:terms & conditions")
    }

    /**
     * Opens the questions document through a document viewer in a browser tab rather than
     * downloading the file.
     */
    fun faqClicked() {
        openBrowserTab(
            "https://docs.google.com/gview?embedded=true&url=https://docs-bucket." +
                    "example/rewards-manager/documents/ucard_common_questions.pdf"
        )
        trackLearnItemEvents("rallyapp:link:learn about ucard:common questions")
    }

    /**
     * Identical in effect to trackStartShoppingItemClickEvents; the two stay separate only by
     * section.
     */
    private fun trackLearnItemEvents(actionName: String) {
        trackPageNav(
            adobeEventInfo = AdobeEventInfo(
                adobeTriggerInfo = AdobeTriggerInfo(actionName),
                adobePageInfo = AdobePageInfo("uhc:rallyapp:me:ucard hub", "me")
            )
        )
    }
}
