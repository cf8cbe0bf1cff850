/*
 * Inflates the empty-result row's view binding. It exposes the binding class as viewBindingType
 * and passes the inflater, parent and attach flag unchanged to the generated inflate method.
 */
package com.calrovo.galvovan.gymcheckin.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.gymcheckin.presentation.databinding.ItemNoGymSearchResultsBinding
import com.calrovo.galvovan.items.ViewBindingProvider

class NoGymSearchResultsViewBindingProvider : ViewBindingProvider<ItemNoGymSearchResultsBinding> {
    override val viewBindingType: Class<ItemNoGymSearchResultsBinding> =
        ItemNoGymSearchResultsBinding::class.java

    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ItemNoGymSearchResultsBinding =
        ItemNoGymSearchResultsBinding.inflate(layoutInflater, parent, attachToParent)
}
