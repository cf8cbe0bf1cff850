/*
 * Holds the display state and click callbacks for a balance card. Every field has a default, so a
 * bare constructor gives empty text, flags off and no-op clicks.
 */
package com.calrovo.galvovan.ucardenhance.presentation.hub

data class BalanceCardContent(
    val title: String = "",
    val showMessageError: Boolean = false,
    val messageError: String = "",
    val totalBalance: String = "",
    val timeStamp: String = "",
    val balanceItemList: List<BalanceItem> = arrayListOf(),
    val showOTCPrimaryUseMessage: Boolean = false,
    val showProductScannerBtn: Boolean = false,
    val productScannerOnClick: () -> Unit = {},
    val showViewBarcodeBtn: Boolean = false,
    val showTransactions: Boolean = false,
    val transactionOnClick: () -> Unit = {},
    val shopOnlineOnClick: (() ->
    Unit)? = null,
    val hideShopOnlineBtn: Boolean = false
)
