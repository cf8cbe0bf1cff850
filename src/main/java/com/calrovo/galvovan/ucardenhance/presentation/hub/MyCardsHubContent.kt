/*
 * Holds the hub's optional uCard and flex card content, either of which may be null; showTab
 * defaults to false.
 */
package com.calrovo.galvovan.ucardenhance.presentation.hub

data class MyCardsHubContent(
    val uCardContent: UCardHubEnhanceContent? = null,
    val flexCardContent: FlexCardHubContent?= null,
    val title: String = "",
    val showTab: Boolean = false,
)
