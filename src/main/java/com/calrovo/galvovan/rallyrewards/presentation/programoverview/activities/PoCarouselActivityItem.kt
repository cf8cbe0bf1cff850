/*
 * Wraps one PoActivityItemContent as a carousel list item and uses the content itself as the id,
 * so data-class equality decides identity. Binding fills the card from the content and then hands
 * the root view to the supplied callback.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities

import android.view.ViewGroup

import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemPoActivityBinding
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.view.setCardData

public class PoCarouselActivityItem(
    override val content: PoActivityItemContent,
    private val adjustViewPagerHeight: (ViewGroup) -> Unit
) : Item<ItemPoActivityBinding> {

    override val id: PoActivityItemContent = content

    override val viewBindingProvider: ViewBindingProvider<ItemPoActivityBinding> =
        PoCarouselActivityItemViewBindingProvider()
    override fun ItemPoActivityBinding.bindContent() {
        poActivityItemCard.setCardData(content)
        // The callback runs after setCardData, so it sees the card with its content already
        // filled.
        adjustViewPagerHeight(root)
    }
}
