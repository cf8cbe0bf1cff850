/*
 * Inflates ItemGiftCardOrderDividerBinding for GiftCardOrderDividerItem and reports that class as
 * viewBindingType.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.order

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemGiftCardOrderDividerBinding

internal class GiftCardOrderDividerItemBindingProvider :
    ViewBindingProvider<ItemGiftCardOrderDividerBinding> {

    override val viewBindingType: Class<ItemGiftCardOrderDividerBinding> =
        ItemGiftCardOrderDividerBinding::class.java

    /**
     * Calls the generated inflate: parent supplies layout params, and the view is added to parent
     * only when attachToParent is true; otherwise the caller adds it.
     */
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ItemGiftCardOrderDividerBinding =
        ItemGiftCardOrderDividerBinding.inflate(layoutInflater, parent, attachToParent)
}
