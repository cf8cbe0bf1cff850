/*
 * Inflates ItemGiftCardRedeemedBinding for RedeemedGiftCardItem and reports that binding's class
 * through viewBindingType.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemGiftCardRedeemedBinding

internal class RedeemedGiftCardItemBindingProvider :
    ViewBindingProvider<ItemGiftCardRedeemedBinding> {

    override val viewBindingType: Class<ItemGiftCardRedeemedBinding> =
        ItemGiftCardRedeemedBinding::class.java

    /**
     * The generated inflate takes layout params from parent and adds the view to it only when
     * attachToParent is true.
     */
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ItemGiftCardRedeemedBinding = ItemGiftCardRedeemedBinding.inflate(layoutInflater, parent, attachToParent)
}
