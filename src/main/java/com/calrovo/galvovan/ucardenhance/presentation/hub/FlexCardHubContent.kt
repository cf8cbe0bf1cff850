/*
 * Groups the flex card hub sections into one value; each field has a default, so
 * FlexCardHubContent() starts with no learn items.
 */
package com.calrovo.galvovan.ucardenhance.presentation.hub

data class FlexCardHubContent(
    val balanceCardContent: BalanceCardContent = BalanceCardContent(),
    val flexCreditContent: FlexCreditContent = FlexCreditContent(),
    val howItWorksContent: GeneralCardContent = GeneralCardContent(),
    val learnMoreItemsList: List<LearnItem> = emptyList()
)
