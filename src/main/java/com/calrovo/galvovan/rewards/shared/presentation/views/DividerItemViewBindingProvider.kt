/*
 * Inflates the divider layout for DividerItem and exposes the binding class, so callers can tell
 * which binding type it produces.
 */
package com.calrovo.galvovan.rewards.shared.presentation.views

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rewards.shared.presentation.databinding.ItemDividerBinding

class DividerItemViewBindingProvider : ViewBindingProvider<ItemDividerBinding> {

    override val viewBindingType: Class<ItemDividerBinding> = ItemDividerBinding::class.java

    /**
     * attachToParent is passed straight through; when true, the inflated view is added to parent
     * at once.
     */
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean,
    ): ItemDividerBinding = ItemDividerBinding.inflate(layoutInflater, parent, attachToParent)
}
