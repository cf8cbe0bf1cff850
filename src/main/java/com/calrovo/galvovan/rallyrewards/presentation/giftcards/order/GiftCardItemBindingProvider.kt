/*
 * Inflates ItemOrderGiftCardBinding for GiftCardItem and exposes its class as viewBindingType.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.order

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemOrderGiftCardBinding

internal class GiftCardItemBindingProvider :
    ViewBindingProvider<ItemOrderGiftCardBinding> {

    override val viewBindingType: Class<ItemOrderGiftCardBinding> =
        ItemOrderGiftCardBinding::class.java

    /**
     * The generated inflate uses parent for layout params and attaches the new view to it only if
     * attachToParent is true.
     */
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ItemOrderGiftCardBinding = ItemOrderGiftCardBinding.inflate(layoutInflater, parent, attachToParent)
}
