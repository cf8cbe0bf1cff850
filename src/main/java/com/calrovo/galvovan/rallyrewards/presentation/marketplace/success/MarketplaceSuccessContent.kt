/*
 * Holds the immutable display state of a marketplace success screen: Boolean flags that choose
 * which sections appear, plus optional texts and a fulfillment URL. Every field defaults to false
 * or null, so a bare instance describes a hidden, empty screen.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.success

import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.MarketplaceContent

/**
 * showRedeemedExpirationDate is private: callers can set it through the constructor or copy, and
 * it counts in equals and toString, but code outside this class cannot read it.
 */
data class MarketplaceSuccessContent(
    val isVisible: Boolean = false,
    val marketplaceContent: MarketplaceContent? = null,
    val showNumberOfExchanges: Boolean = false,
    val showCoinsSpentLayout: Boolean = false,
    val showDiscountCode: Boolean = false,
    private val showRedeemedExpirationDate: Boolean = false,
    val showBrowseStoreButton: Boolean = false,
    val showRedeemedDetailLayout: Boolean = false,
    val showCopiedCodePopUp: Boolean = false,
    val showActivityCompletionText: Boolean = false,

    val itemAmountDescText: String? = null,
    val amountTotalText: String? = null,
    val expirationText: String? = null,
    val itemQuantityText: String? = null,
    val titleText: String? = null,
    val fulfillmentUrl: String? = null,
    val activityCompletionText: String? = null
)
