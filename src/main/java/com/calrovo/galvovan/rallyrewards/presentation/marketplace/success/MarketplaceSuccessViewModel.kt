/*
 * Loads the redeemed marketplace item for one transaction, turns it into the success screen's
 * display state, and then handles that screen's actions. Creating the class starts the load. The
 * interactor's result is mapped to marketplace content, and its content type decides which flags
 * and strings the state gets; missing content sets an error instead. Later actions work from the
 * current content: copying a code updates flags on it, while the link, save-for-later and
 * page-view handlers open a browser tab, log analytics or navigate.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.success

import android.content.ClipData
import android.content.ClipboardManager
import android.content.res.Resources
import android.net.Uri
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.analytic.interactor.core.properties.ScreenAnalyticsInfo
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.rallyrewards.interactor.MarketplaceInteractor
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.MarketplaceContentType
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.getActivityCompletionText
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.toMarketplaceContent

/**
 * marketplaceItemId and transactionId pick which redemption is fetched, while productName is used
 * only as analytics extra data under the same key in both events.
 */
class MarketplaceSuccessViewModel (
    private val interactor: MarketplaceInteractor,
    private val marketplaceItemId: String,
    private val productName: String,
    private val transactionId: String,
    private val resources: Resources,
    private val clipboardManager: ClipboardManager
): BaseViewModel<MarketplaceSuccessContent>(
    MarketplaceSuccessContent(),
){
    init{
        // Loading begins as soon as the class is created, so there is no separate call to fetch
        // the data.
        loadContent()
    }

    private fun loadContent() {
        // The loading state is set before the coroutine starts, so the screen stays in it until
        // the coroutine sets content or an error.
        setLoading()
        viewModelScope.interactorLaunch {
            val redeemedItem = interactor.getRedeemedMarketplaceItemData(
                marketplaceItemData = marketplaceItemId,
                transactionId = transactionId
            )
            // A null redeemedItem gives null content, which reaches setError through the elvis
            // after the let block.
            val redemptionContent = redeemedItem?.toMarketplaceContent()
            // Prefer the redemption history URL, fall back to the display data URL
            val url =redemptionContent?.redemptionHistoryFulfillmentUrl ?: redemptionContent?.displayDataFulfillmentUrl
            redemptionContent?.let {
                // Content types other than COIN and ACTIVITY take the empty branch, which sets
                // neither content nor an error; let still returns a non-null Unit, so setError is
                // not reached.
                when (it.contentType) {
                    MarketplaceContentType.COIN -> {
                        // showUrl is true only when a URL exists and there is no discount code, so
                        // a code takes precedence; for example, a redemption with a code and a URL
                        // hides the link until the code is copied.
                        setContent(
                            MarketplaceSuccessContent(
                                isSuccess = true,
                                marketplaceContent = redemptionContent,
                                showExchangeNumber = redemptionContent.numberOfExchanges != null,
                                showSpentCoins = redemptionContent.coinsSpent != null,
                                showCode = redemptionContent.discountCode != null,
                                showExpiration = redemptionContent.redeemedExpirationDate != null,
                                showCodeInstructions = redemptionContent.showCodeUsageInstructions,
                                showUrl = url != null && redemptionContent.discountCode == null,
                                screenTitle = resources.getString(R.string.rally_coins_required, redemptionContent.requiredCoins.toString()),
                                navToolbarText = resources.getString(R.string.rally_coins_required, redemptionContent.coinsSpent.toString()),
                                expirationDateText = resources.getString(R.string.ends_on, redemptionContent.redeemedExpirationDate),
                                quantityText = resources.getString(R.string.quantity_number, redemptionContent.numberOfExchanges.toString()),
                                topText = resources.getString(R.string.hooray_your_order_has_been_placed),
                                fulfillmentUrl = url
                            )
                        )
                    }
                    MarketplaceContentType.ACTIVITY ->{
                        // Activity text is built only when the redeemed item has an activityType,
                        // and displayActivityCount follows whether that text was produced.
                        val activityRedemptionText = redeemedItem?.activityType?.let {
                            getActivityCompletionText(activityType = it, resources= resources) }
                        setContent(
                            MarketplaceSuccessContent(
                                isSuccess = true,
                                marketplaceContent = redemptionContent,
                                showCode = redemptionContent.discountCode != null,
                                showExpiration = redemptionContent.redeemedExpirationDate != null,
                                showCodeInstructions = redemptionContent.showCodeUsageInstructions,
                                displayActivityCount = activityRedemptionText != null,
                                showUrl = url != null && redemptionContent.discountCode == null,
                                screenTitle = resources.getString(R.string.rally_coins_required, redemptionContent.requiredCoins.toString()),
                                navToolbarText = resources.getString(R.string.rally_coins_required, redemptionContent.coinsSpent.toString()),
                                expirationDateText = resources.getString(R.string.ends_on, redemptionContent.redeemedExpirationDate),
                                topText = resources.getString(R.string.hooray_you_got_a_reward),
                                activityRedemptionText = activityRedemptionText,
                                fulfillmentUrl = url
                                )
                        )
                    }
                    else -> {}
                }
            } ?: setError()
        }
    }

    /**
     * A null url sets the error state instead of opening a tab.
     */
    fun openUrlLink(url: String?){
        if (url != null) {
            openBrowserTab(Uri.parse(url))
        } else {
            setError()
        }
    }


    fun onSaveForLaterButtonClicked(){
        viewModelScope.interactorLaunch {
            // The event is logged before navigation in the same coroutine, so navigation waits for
            // onCustomEvent to return.
            analyticInteractor.onCustomEvent(
                "Marketplace Save for Later",
                extraData = mapOf("Marketplace Discount Name" to productName)
            )
            navigate(MarketplaceSuccessFragmentDirections.toMarketplaceLanding())
        }
    }

    /**
     * Copying shows the check mark and sets showUrl from url alone, which reveals a link that the
     * load step hid because a discount code was present.
     */
    fun copyCodeClicked(code: String, url: String?){
        ClipData.newPlainText("code",code).let {
            clipboardManager.setPrimaryClip(it)
            setContent(
                content.copy(
                    showUrl = url != null,
                    showCopiedCodeCheck = true
                )
            )
        }
    }

    /**
     * Reports this screen as a page view tagged MARKETPLACE, in its own coroutine, so the caller
     * does not wait for it.
     */
    fun onAnalyticPageNav(){
        viewModelScope.interactorLaunch {
            analyticInteractor.onPageNav(
                ScreenAnalyticsInfo(
                    screenName = "MarketplaceRedemptionSuccess",
                    pageTags = listOf(PageTag.MARKETPLACE),
                    extraData = mapOf("Marketplace Discount Name" to productName)
                )
            )
        }
    }
}
