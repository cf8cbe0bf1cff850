/*
 * Inflates the physical gift card row layout for the item list and exposes its binding class so
 * the list can identify this binding type.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemGiftCardPhysicalBinding

internal class PhysicalCardItemViewBindingProvider : ViewBindingProvider<ItemGiftCardPhysicalBinding> {
    override val viewBindingType: Class<ItemGiftCardPhysicalBinding> = ItemGiftCardPhysicalBinding::class.java

    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ItemGiftCardPhysicalBinding = ItemGiftCardPhysicalBinding.inflate(layoutInflater, parent, attachToParent)
}
