/*
 * Supplies ItemOrderDigitalShippingAddressBinding to DigitalCardShippingAddressItem:
 * viewBindingType names the binding class and invoke inflates it.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.order

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemOrderDigitalShippingAddressBinding

internal class DigitalCardShippingAddressItemBindingProvider :
    ViewBindingProvider<ItemOrderDigitalShippingAddressBinding> {

    override val viewBindingType: Class<ItemOrderDigitalShippingAddressBinding> =
        ItemOrderDigitalShippingAddressBinding::class.java

    /**
     * Delegates to the generated inflate, which takes layout params from parent and attaches the
     * view only when attachToParent is true.
     */
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ItemOrderDigitalShippingAddressBinding =
        ItemOrderDigitalShippingAddressBinding.inflate(layoutInflater, parent, attachToParent)
}
