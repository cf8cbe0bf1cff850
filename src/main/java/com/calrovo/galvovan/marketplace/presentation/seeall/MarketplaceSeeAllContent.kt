package com.calrovo.galvovan.marketplace.presentation.seeall

import com.calrovo.galvovan.marketplace.presentation.ext.MarketplaceContent
import com.calrovo.galvovan.rewards.common.ui.model.MarketplaceSeeAllContentType

/**
 * Screen state that the see-all fragment renders, with every field except type defaulted. A fresh
 * instance is therefore hidden, untitled and has a null list.
 */
class MarketplaceSeeAllContent(
    val isVisible: Boolean = false,
    val title: String = "",
    val type: MarketplaceSeeAllContentType,
    val marketplaceContentList: List<MarketplaceContent>? = null,
    val filterMessage: String = "",
    val scrollListToTop: Boolean = false,
    val showFilterButton: Boolean = false,
)
