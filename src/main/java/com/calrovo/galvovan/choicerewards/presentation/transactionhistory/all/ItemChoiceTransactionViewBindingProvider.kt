/*
 * Inflates the choice-transaction item layout's view binding as a ViewBindingProvider, pairing the
 * binding class it reports with an invoke that forwards to the generated inflate.
 */
package com.calrovo.galvovan.choicerewards.presentation.transactionhistory.all

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.choicerewards.presentation.databinding.ItemChoiceTransactionBinding
import com.calrovo.galvovan.items.ViewBindingProvider

internal class ItemChoiceTransactionViewBindingProvider :
    ViewBindingProvider<ItemChoiceTransactionBinding> {
    override val viewBindingType: Class<ItemChoiceTransactionBinding> =
        ItemChoiceTransactionBinding::class.java

    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ItemChoiceTransactionBinding {
        // Passes attachToParent through unchanged, so the caller decides whether the inflated view
        // is added to parent.
        return ItemChoiceTransactionBinding.inflate(layoutInflater, parent, attachToParent)
    }
}
