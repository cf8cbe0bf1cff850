/*
 * Builds the header layout binding for GiftCardHeaderItem and reports its class, passing the
 * parent and attach flag straight to inflate.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemGiftCardHeaderBinding

class GiftCardHeaderItemBindingProvider : ViewBindingProvider<ItemGiftCardHeaderBinding> {
    override val viewBindingType = ItemGiftCardHeaderBinding::class.java
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ItemGiftCardHeaderBinding = ItemGiftCardHeaderBinding.inflate(layoutInflater, parent, attachToParent)
}
