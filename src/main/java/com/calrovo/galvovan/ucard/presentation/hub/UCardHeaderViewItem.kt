/*
 * Shows a single header string as one list row.
 */
package com.calrovo.galvovan.ucard.presentation.hub

import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.ucard.presentation.databinding.ItemUCardHeaderBinding

internal class UCardHeaderViewItem(override val content: String) : Item<ItemUCardHeaderBinding> {
    /**
     * The id is the string's hashCode, so two headers with the same text share an id; two
     * "Benefits" headers, for example, would collide.
     */
    override val id: Int = content.hashCode()

    override val viewBindingProvider: ViewBindingProvider<ItemUCardHeaderBinding> = ViewBindingProvider { layoutInflater, parent, attachToParent ->
        ItemUCardHeaderBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun ItemUCardHeaderBinding.bindContent() {
        header.setText(content)
    }
}
