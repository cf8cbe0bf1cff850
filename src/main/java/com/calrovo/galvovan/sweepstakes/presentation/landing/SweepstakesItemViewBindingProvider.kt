/*
 * Supplies the inflation step for SweepstakesItem rows. It reports ItemSweepstakesBinding as its
 * binding class and inflates that generated binding into the given parent.
 */
package com.calrovo.galvovan.sweepstakes.presentation.landing

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.sweepstakes.presentation.databinding.ItemSweepstakesBinding

class SweepstakesItemViewBindingProvider : ViewBindingProvider<ItemSweepstakesBinding> {
    override val viewBindingType: Class<ItemSweepstakesBinding>
        get() = ItemSweepstakesBinding::class.java

    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ItemSweepstakesBinding {
        // The caller's attachToParent flag decides whether the view is attached right away.
        return ItemSweepstakesBinding.inflate(layoutInflater, parent, attachToParent)
    }
}
