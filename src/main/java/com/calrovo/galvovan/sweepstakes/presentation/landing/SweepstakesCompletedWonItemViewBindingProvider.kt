/*
 * Inflates the won-row layout for SweepstakesCompletedWonItem, exposing both the binding class and
 * an inflate call.
 */
package com.calrovo.galvovan.sweepstakes.presentation.landing

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.sweepstakes.presentation.databinding.ItemSweepstakesCompletedWonBinding

internal class SweepstakesCompletedWonItemViewBindingProvider :
    ViewBindingProvider<ItemSweepstakesCompletedWonBinding> {

    override val viewBindingType: Class<ItemSweepstakesCompletedWonBinding> =
        ItemSweepstakesCompletedWonBinding::class.java

    /**
     * attachToParent is forwarded unchanged to the generated inflate, leaving attachment to the
     * caller.
     */
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean,
    ) = ItemSweepstakesCompletedWonBinding.inflate(layoutInflater, parent, attachToParent)
}
