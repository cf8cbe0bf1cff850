/*
 * Inflates ItemGiftCardOrderBinding for GiftCardOrderItem and names that binding class in
 * viewBindingType.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.order

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemGiftCardOrderBinding

internal class GiftCardOrderItemBindingProvider :
    ViewBindingProvider<ItemGiftCardOrderBinding> {

    override val viewBindingType: Class<ItemGiftCardOrderBinding> =
        ItemGiftCardOrderBinding::class.java

    /**
     * The generated inflate takes layout params from parent and attaches the view to it only when
     * attachToParent is true.
     */
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ItemGiftCardOrderBinding = ItemGiftCardOrderBinding.inflate(layoutInflater, parent, attachToParent)
}
