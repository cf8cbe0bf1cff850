/*
 * Builds the state of the screen shown after a marketplace item has been redeemed, and handles
 * that screen's actions. Construction clears a marketplace cache and then fetches the redeemed
 * item through the interactor. The result is mapped with resources into a UI model, and a
 * MarketplaceSuccessContent is filled in according to whether the item is a coin or an activity
 * reward. User actions change the same inherited `content` value or navigate. They open the
 * fulfillment link, copy a code with a short-lived popup, save for later, close, or report
 * analytics.
 */
package com.calrovo.galvovan.marketplace.presentation.success

import android.content.ClipData
import android.content.ClipboardManager
import android.content.res.Resources
import android.net.Uri
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.marketplace.interactor.MarketplaceCacheInteractor
import com.calrovo.galvovan.marketplace.interactor.MarketplaceInteractor
import com.calrovo.galvovan.marketplace.presentation.R
import com.calrovo.galvovan.marketplace.presentation.ext.MarketplaceContentType
import com.calrovo.galvovan.marketplace.presentation.ext.getActivityCompletionText
import com.calrovo.galvovan.marketplace.presentation.ext.toMarketplaceContent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * The item id and the transaction id together select which redemption to fetch. `productName` is
 * used only as the discount name in analytics events.
 */
@Suppress("LongParameterList")
class MarketplaceSuccessViewModel(
    private val interactor: MarketplaceInteractor,
    private val cacheInteractor: MarketplaceCacheInteractor,
    private val marketplaceItemId: String,
    private val productName: String,
    private val transactionId: String,
    private val resources: Resources,
    private val clipboardManager: ClipboardManager
) : BaseViewModel<MarketplaceSuccessContent>(initialContent = MarketplaceSuccessContent()) {

    /**
     * Holds the coroutine that shows and then hides the copied-code popup, so a repeated copy
     * click can cancel it. Without this, the earlier job's hide step would close the newer popup
     * too soon.
     */
    private var showHideCopiedCodePopupJob: Job? = null

    /**
     * The cache invalidation is launched before loading starts, but nothing here waits for it to
     * finish.
     */
    init {
        clearMarketplaceAllInstancesCache()
        loadContent()
    }

    private fun loadContent() {
        // The screen stays in the loading state until the coroutine either assigns `content` or
        // calls `setError`.
        setLoading()
        viewModelScope.interactorLaunch {
            val data = interactor.getRedeemedMarketplaceItemData(marketplaceItemId, transactionId)
            val successUiModel = data?.toMarketplaceContent(resources)
            // The redemption-history URL is preferred and the display-data URL is the fallback.
            // The value is null only when both are null or no UI model exists.
            val redemptionInstructions =
                successUiModel?.redemptionHistoryFulfillmentUrl ?: successUiModel?.displayDataFulfillmentUrl
            if (successUiModel != null) {
                when (successUiModel.contentType) {
                    MarketplaceContentType.COIN -> {
                        // The browse-store button appears only when a fulfillment URL exists and
                        // there is no discount code to show instead. `requiredCoins ?: 0` only
                        // picks the plural form. For example, 1 selects the singular string and
                        // 500 selects the plural one.
                        content = MarketplaceSuccessContent(
                            isVisible = true,
                            marketplaceContent = successUiModel,
                            showNumberOfExchanges = successUiModel.numberOfExchanges != null,
                            showCoinsSpentLayout = successUiModel.coinsSpent != null,
                            showDiscountCode = successUiModel.discountCode != null,
                            showRedeemedExpirationDate = successUiModel.redeemedExpirationDate != null,
                            showRedeemedDetailLayout = successUiModel.showCodeUsageInstructions,
                            showBrowseStoreButton =
                            redemptionInstructions != null && successUiModel.discountCode == null,
                            itemAmountDescText = resources.getQuantityString(
                                R.plurals.rally_coins_required,
                                successUiModel.requiredCoins ?: 0,
                                successUiModel.requiredCoins.toString()
                            ),
                            amountTotalText = resources.getQuantityString(
                                R.plurals.rally_coins_required,
                                successUiModel.coinsSpent ?: 0,
                                successUiModel.coinsSpent.toString()
                            ),
                            expirationText = resources.getString(
                                R.string.ends_on,
                                successUiModel.redeemedExpirationDate
                            ),
                            itemQuantityText = resources.getString(
                                R.string.quantity_number,
                                successUiModel.numberOfExchanges.toString()
                            ),
                            titleText = resources.getString(R.string.hooray_your_order_has_been_placed),
                            fulfillmentUrl = redemptionInstructions
                        )
                    }

                    // Activity rewards skip the exchange-count and coins-spent flags. Instead they
                    // show completion text derived from the item's activity type, and only when
                    // that derivation yields text.
                    MarketplaceContentType.ACTIVITY -> {
                        val displayActivityTypeText =
                            data?.activityType?.getActivityCompletionText(resources)
                        content = MarketplaceSuccessContent(
                            isVisible = true,
                            marketplaceContent = successUiModel,
                            showDiscountCode = successUiModel.discountCode != null,
                            showRedeemedExpirationDate = successUiModel.redeemedExpirationDate != null,
                            showRedeemedDetailLayout = successUiModel.showCodeUsageInstructions,
                            activityCompletionText = displayActivityTypeText,
                            showActivityCompletionText = displayActivityTypeText != null,
                            showBrowseStoreButton =
                            redemptionInstructions != null && successUiModel.discountCode == null,
                            itemAmountDescText = resources.getQuantityString(
                                R.plurals.rally_coins_required,
                                successUiModel.requiredCoins ?: 0,
                                successUiModel.requiredCoins.toString()
                            ),
                            amountTotalText = resources.getQuantityString(
                                R.plurals.rally_coins_required,
                                successUiModel.requiredCoins ?: 0,
                                successUiModel.coinsSpent.toString()
                            ),
                            expirationText = resources.getString(
                                R.string.ends_on,
                                successUiModel.redeemedExpirationDate
                            ),
                            titleText = resources.getString(R.string.hooray_you_got_a_reward),
                            fulfillmentUrl = redemptionInstructions
                        )
                    }
                    else -> {
                        // ignore
                    }
                }
            } else {
                // This runs when the fetch returned no data or the mapping produced no UI model.
                setError()
            }
        }
    }

    /**
     * A missing URL sends the screen to its error state instead of opening a browser tab.
     */
    fun openUrlLink(url: String?) {
        if (url != null) {
            openBrowserTab(Uri.parse(url))
        } else {
            setError()
        }
    }

    fun onSaveForLaterButtonClicked() {
        viewModelScope.interactorLaunch {
            // The event is sent before navigating back. Both steps are in one coroutine, so the
            // navigation happens only after `onCustomEvent` returns.
            analyticInteractor.onCustomEvent(
                "Marketplace Save for Later",
                attrs = mapOf(
                    "Marketplace Discount Name" to productName
                )
            )

            navigateBack()
        }
    }

    fun copyCodeClicked(code: String, fulfillmentUrl: String?) {
        // The code is placed on the system clipboard as a plain-text clip labelled "code".
        val clip: ClipData = ClipData.newPlainText("code", code)
        clipboardManager.setPrimaryClip(clip)
        showHideCopiedCodePopupJob?.cancel()
        showHideCopiedCodePopupJob = viewModelScope.interactorLaunch {
            // In this step, browse-store visibility depends only on whether a fulfillment URL was
            // passed, regardless of the discount code.
            content = content.copy(
                showBrowseStoreButton = fulfillmentUrl != null,
                showCopiedCodePopUp = true
            )
            // The popup stays visible for 2000 ms. If copies happen at t=0 s and t=1.5 s, the
            // first job is cancelled and the popup hides at t=3.5 s.
            delay(2000L)
            content = content.copy(
                showCopiedCodePopUp = false
            )
        }
    }

    /*
    ** Invalidates the cached Marketplace All Instances data.
     */
    private fun clearMarketplaceAllInstancesCache() {
        // The invalidation runs in `viewModelScope`, so it is tied to this view model's lifetime.
        viewModelScope.interactorLaunch {
            cacheInteractor.invalidateMarketplaceAllInstances()
        }
    }

    fun onAnalyticPageNav() {
        viewModelScope.interactorLaunch {
            // Reports this screen as a page view tagged MARKETPLACE, with the product name as the
            // discount name.
            analyticInteractor.onPageNav(
                AmplitudeEventInfo(
                    screenName = "MarketplaceRedemptionSuccess",
                    pageTags = listOf(PageTag.MARKETPLACE),
                    additionalProperties = mapOf("Marketplace Discount Name" to productName)
                )
            )
        }
    }

    /**
     * Closing navigates back right away and sends no analytics, unlike the save-for-later action.
     */
    fun onCloseClick() {
        navigateBack()
    }
}
