/*
 * Turns one SearchResult into a list row. The provider inflates ItemGymSearchResultBinding, and
 * bindContent fills the name, address and distance views and wires up the tap handler. The item id
 * is copied straight from the result's id.
 */
package com.calrovo.galvovan.gymcheckin.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.gymcheckin.presentation.GymSearchItemContent.SearchResult
import com.calrovo.galvovan.gymcheckin.presentation.databinding.ItemGymSearchResultBinding
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

data class GymSearchResultItem(
    override val content: SearchResult,
    val onClick: () -> Unit
) : Item<ItemGymSearchResultBinding> {
    override val id = content.id

    override val viewBindingProvider: ViewBindingProvider<ItemGymSearchResultBinding> =
        object : ViewBindingProvider<ItemGymSearchResultBinding> {
            override val viewBindingType: Class<ItemGymSearchResultBinding> =
                ItemGymSearchResultBinding::class.java

            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean
            ): ItemGymSearchResultBinding =
                ItemGymSearchResultBinding.inflate(
                    layoutInflater,
                    parent,
                    attachToParent
                )
        }

    override fun ItemGymSearchResultBinding.bindContent() {
        name.setText(content.name)
        address.setText(content.address)
        distance.setText(content.distance)
        // The distance view is shown only when the text has a non-blank character, so "" or "  "
        // leaves it hidden. Visibility is set on every bind, so a reused view does not keep the
        // previous row's state.
        distance.visibleOnlyIf(content.distance.isNotBlank())

        // setOnClickListener replaces any earlier listener, so a reused container always calls the
        // onClick of the item bound to it last.
        container.setOnClickListener { onClick() }
    }
}
