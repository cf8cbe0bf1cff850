/*
 * Describes a divider row that binds no data and inflates its layout through its own binding
 * provider.
 */
package com.calrovo.galvovan.rewards.shared.presentation.views

import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rewards.shared.presentation.databinding.ItemDividerBinding

class DividerItem : Item<ItemDividerBinding> {

    /**
     * The instance itself is the id, so two dividers never share one.
     */
    override val id: Any = this

    override val content: Any = Unit

    override fun ItemDividerBinding.bindContent() {
    }

    override val viewBindingProvider: ViewBindingProvider<ItemDividerBinding> =
        DividerItemViewBindingProvider()
}
