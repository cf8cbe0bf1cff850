/*
 * A divider row whose layout has no data, so bindContent does nothing.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.order

import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemGiftCardOrderDividerBinding

class GiftCardOrderDividerItem : Item<ItemGiftCardOrderDividerBinding> {

    override val content: Any = Unit

    /**
     * javaClass returns one shared Class object, so all dividers have an equal id, and each has
     * the single Unit as content.
     */
    override val id: Class<GiftCardOrderDividerItem> = this.javaClass

    override val viewBindingProvider: ViewBindingProvider<ItemGiftCardOrderDividerBinding> =
        GiftCardOrderDividerItemBindingProvider()

    override fun ItemGiftCardOrderDividerBinding.bindContent() {}
}
