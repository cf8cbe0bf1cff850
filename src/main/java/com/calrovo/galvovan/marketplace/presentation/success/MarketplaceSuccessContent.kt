/*
 * Holds immutable UI state for the marketplace success screen. Boolean flags choose which sections
 * show, and nullable strings carry text that is ready to display. The defaults describe a hidden,
 * empty screen, and updates are expected through copy.
 */
package com.calrovo.galvovan.marketplace.presentation.success

import com.calrovo.galvovan.marketplace.presentation.ext.MarketplaceContent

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
  val activityCompletionText: String? = null,
)
