/*
 * Holds the marketplace landing state; the defaults describe a hidden section showing no items,
 * with opt-in unknown (null) and no language or list content.
 */
package com.calrovo.galvovan.marketplace.presentation.landing

import com.calrovo.galvovan.marketplace.presentation.ext.MarketplaceListContent
import com.calrovo.galvovan.rallyrewards.presentation.common.SpecialRewardsLanguageContent

data class MarketplaceLandingContent(
    val isVisible: Boolean = false,
    val isOptIn: Boolean? = null,
    val showMarketplaceItems: Boolean = false,
    val specialRewardsLanguageContent: SpecialRewardsLanguageContent? = null,
    val marketplaceListContent: MarketplaceListContent? = null
)
