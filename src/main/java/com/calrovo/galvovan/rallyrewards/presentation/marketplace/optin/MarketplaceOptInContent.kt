/*
 * Carries the content description given to the opt-in screen's legal text.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.optin

data class MarketplaceOptInContent(
    val legalTextContentDescription: String? = null
)
