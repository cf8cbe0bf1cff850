/*
 * Turns an address suggestion into a list item that shows its two text lines and passes taps on
 * the container to the supplied callback.
 */
package com.calrovo.galvovan.gymcheckin.presentation

import com.calrovo.galvovan.gymcheckin.presentation.databinding.ItemGymSearchAddressSuggestionBinding
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

data class AddressSuggestionItem(
    override val content: GymSearchItemContent.AddressSuggestion,
    private val onClick: () -> Unit
) :
    Item<ItemGymSearchAddressSuggestionBinding> {
    /**
     * The id is the content object itself, so item identity follows that object's equality.
     */
    override val id: GymSearchItemContent.AddressSuggestion = content

    override fun ItemGymSearchAddressSuggestionBinding.bindContent() {
        line1.text = content.line1
        line2.text = content.line2
        container.setOnClickListener { onClick() }
    }

    override val viewBindingProvider: ViewBindingProvider<ItemGymSearchAddressSuggestionBinding> =
        ViewBindingProvider(ItemGymSearchAddressSuggestionBinding::inflate)
}
