/*
 * Inflates the digital gift card layout for DigitalCardItem and exposes the binding class through
 * viewBindingType.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemGiftCardDigitalBinding

class DigitalCardItemBindingProvider : ViewBindingProvider<ItemGiftCardDigitalBinding> {
    override val viewBindingType = ItemGiftCardDigitalBinding::class.java
    /**
     * The parent and the attachToParent flag are passed on unchanged to the generated inflate
     * call.
     */
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ItemGiftCardDigitalBinding = ItemGiftCardDigitalBinding.inflate(layoutInflater, parent, attachToParent)
}
