/*
 * Immutable state for the marketplace landing screen; isOptIn is nullable, so an unknown opt-in
 * status stays apart from true and false, and both content blocks default to null.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.landing

import com.calrovo.galvovan.rallyrewards.presentation.common.SpecialRewardsLanguageContent
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.MarketplaceListContent

data class MarketplaceLandingContent(
    val isVisible: Boolean = false,
    val isOptIn: Boolean? = null,
    val showMarketplaceItems: Boolean = false,
    val specialRewardsLanguageContent: SpecialRewardsLanguageContent? = null,
    val marketplaceListContent: MarketplaceListContent? = null
)
