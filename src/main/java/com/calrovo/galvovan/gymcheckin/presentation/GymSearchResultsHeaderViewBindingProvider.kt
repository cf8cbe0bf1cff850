/*
 * Inflates the header row's view binding. It exposes the binding class as viewBindingType and
 * passes the inflater, parent and attach flag unchanged to the generated binding's inflate method.
 */
package com.calrovo.galvovan.gymcheckin.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.gymcheckin.presentation.databinding.ItemGymSearchResultsHeaderBinding
import com.calrovo.galvovan.items.ViewBindingProvider

class GymSearchResultsHeaderViewBindingProvider : ViewBindingProvider<ItemGymSearchResultsHeaderBinding> {
    override val viewBindingType: Class<ItemGymSearchResultsHeaderBinding> =
        ItemGymSearchResultsHeaderBinding::class.java

    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ItemGymSearchResultsHeaderBinding =
        ItemGymSearchResultsHeaderBinding.inflate(layoutInflater, parent, attachToParent)
}
