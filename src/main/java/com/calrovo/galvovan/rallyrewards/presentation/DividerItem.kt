/*
 * List item that only inflates a divider layout, carrying no content and binding nothing.
 */
package com.calrovo.galvovan.rallyrewards.presentation

import com.calrovo.galvovan.common.ui.recyclerview.Item
import com.calrovo.galvovan.common.ui.recyclerview.ItemLayout

class DividerItem : Item {
    override val content: Any? = null
    /**
     * The id is the instance itself, compared by identity since equals is not overridden.
     */
    override val id = this
    override val layout = R.layout.item_divider

    override fun bind(itemLayout: ItemLayout) = Unit
}
