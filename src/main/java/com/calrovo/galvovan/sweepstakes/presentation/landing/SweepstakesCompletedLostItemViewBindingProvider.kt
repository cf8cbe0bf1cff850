/*
 * Inflates the lost-row layout for SweepstakesCompletedLostItem, exposing both the binding class
 * and an inflate call.
 */
package com.calrovo.galvovan.sweepstakes.presentation.landing

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.sweepstakes.presentation.databinding.ItemSweepstakesCompletedLostBinding

internal class SweepstakesCompletedLostItemViewBindingProvider :
    ViewBindingProvider<ItemSweepstakesCompletedLostBinding> {

    override val viewBindingType: Class<ItemSweepstakesCompletedLostBinding> =
        ItemSweepstakesCompletedLostBinding::class.java

    /**
     * Passes attachToParent straight through, so the caller decides whether the inflated root
     * joins parent.
     */
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean,
    ) = ItemSweepstakesCompletedLostBinding.inflate(layoutInflater, parent, attachToParent)
}
