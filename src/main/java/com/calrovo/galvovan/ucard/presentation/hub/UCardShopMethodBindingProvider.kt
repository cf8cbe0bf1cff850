/*
 * Inflates the shopping-method row layout for the shared item list, reports the binding class
 * through viewBindingType, and creates a new binding on each invoke call.
 */
package com.calrovo.galvovan.ucard.presentation.hub

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.ucard.presentation.databinding.ItemUCardShoppingBinding

class UCardShopMethodBindingProvider : ViewBindingProvider<ItemUCardShoppingBinding> {
    override val viewBindingType: Class<ItemUCardShoppingBinding> =
        ItemUCardShoppingBinding::class.java

    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ItemUCardShoppingBinding {
        // The caller's attachToParent flag decides whether the view joins parent; it is not fixed
        // here.
        return ItemUCardShoppingBinding.inflate(layoutInflater, parent, attachToParent)
    }
}
