/*
 * Holds what the choice-rewards success screen renders: an optional cart overview and the item
 * list.
 */
package com.calrovo.galvovan.choicerewards.presentation.success

import com.calrovo.galvovan.choicerewards.presentation.model.CartOverviewContent
import com.calrovo.galvovan.items.Item

internal data class ChoiceRewardSuccessContent(
    val cartOverviewContent: CartOverviewContent? = null,
    val list: List<Item<*>>
)
