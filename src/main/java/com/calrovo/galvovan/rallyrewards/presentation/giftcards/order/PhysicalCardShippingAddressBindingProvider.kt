/*
 * Supplies the inflater for the physical-card shipping address row: it reports the binding class
 * and inflates that binding into a given parent.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.order

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemOrderPhysicalShippingAddressBinding

class PhysicalCardShippingAddressBindingProvider :
    ViewBindingProvider<ItemOrderPhysicalShippingAddressBinding> {
    override val viewBindingType = ItemOrderPhysicalShippingAddressBinding::class.java

    /**
     * Passes attachToParent straight through, so the caller decides whether the row is attached on
     * inflation.
     */
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ) =
        ItemOrderPhysicalShippingAddressBinding.inflate(layoutInflater, parent, attachToParent)
}
