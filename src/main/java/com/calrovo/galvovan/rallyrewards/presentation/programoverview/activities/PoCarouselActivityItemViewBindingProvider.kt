/*
 * Inflates the ItemPoActivityBinding layout for PoCarouselActivityItem and exposes that binding
 * class as its viewBindingType.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemPoActivityBinding

public class PoCarouselActivityItemViewBindingProvider : ViewBindingProvider<ItemPoActivityBinding> {
    override val viewBindingType: Class<ItemPoActivityBinding> = ItemPoActivityBinding::class.java

    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ItemPoActivityBinding {
        // attachToParent is passed straight through, so the caller decides whether the inflated
        // view is added to parent.
        return ItemPoActivityBinding.inflate(layoutInflater, parent, attachToParent)
    }
}
