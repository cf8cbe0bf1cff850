/*
 * Every field has a default, so UCardHubEnhanceContent() is valid. title is private and cannot be
 * read from outside.
 */
package com.calrovo.galvovan.ucardenhance.presentation.hub

data class UCardHubEnhanceContent(
    private val title: String = "",
    val showActivationBanner: Boolean = false,
    val balanceCardContent: BalanceCardContent = BalanceCardContent(),
    val showServicesPod: Boolean = false,
    val servicesPodContent: GeneralCardContent = GeneralCardContent(),
    val learnMoreItemsList: List<LearnItem> = emptyList()
)
