/*
 * State that MarketplaceSeeAllViewModel builds and MarketplaceSeeAllFragment renders; only type
 * has no default, and a null list reaches the adapter unchanged.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.seeall

import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.MarketplaceContent
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.MarketplaceSeeAllContentType

internal class MarketplaceSeeAllContent(
    val isVisible: Boolean = false,
    val title: String = "",
    val type: MarketplaceSeeAllContentType,
    val marketplaceContentList: List<MarketplaceContent>? = null,
    val filterMessage: String = "",
    val scrollListToTop: Boolean = false
)
