/*
 * Holds one snapshot of the cart screen's state for the fragment's render to apply; only list has
 * no default, so every instance must supply the items.
 */
package com.calrovo.galvovan.choicerewards.presentation.order

import com.calrovo.galvovan.choicerewards.presentation.model.CartOverviewContent
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.rewards.common.ui.view.BannerContent

/**
 * With defaults alone, isVisible is false, so render leaves every view untouched.
 */
data class ChoiceRewardOrderContent(
    val isVisible: Boolean = false,
    val bannerContent: BannerContent? = null,
    val cartOverviewContent: CartOverviewContent? = null,
    val showEmptyCartView: Boolean = false,
    val showErrorMessage: Boolean = false,
    val emptyCartViewDescription: String? = null,
    val emptyCartCTALabel: String? = null,
    val list: List<Item<*>>,
)
