package com.calrovo.galvovan.common.ui.recyclerview

import androidx.annotation.LayoutRes

/**
 * Implemented by all items that may be inserted into a recycler view backed by [ListAdapter].
 */
interface Item {

    /**
     * The layout this item is bound to.
     */
    @get:LayoutRes
    val layout: Int

    /**
     * The container this layout is bound to.
     */
    fun bind(itemLayout: ItemLayout)

    /**
     * The stable identity of an item within the model. This id should never be re-used across
     * different items.
     */
    val id: Any

    /**
     * Item content that should be used to determine if an item's data has changed when a new
     * list is swapped in. Specifically equals will be called.
     */
    val content: Any?

}
