/*
 * Wraps one PoActivityItemContent as a list item. The item inflates its own row binding and fills
 * the row's card from that content through setCardData.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.pastactivities.pastactivitieslist

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemPastActivitiesListBinding
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.PoActivityItemContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.view.setCardData

/**
 * List item for [PoActivityItemContent].
 */
internal class PastActivitiesListItem(
    override val content: PoActivityItemContent
) : Item<ItemPastActivitiesListBinding> {
    /**
     * The id is the content object itself, so any comparison by id relies on
     * PoActivityItemContent's equality.
     */
    override val id: PoActivityItemContent = content
    override val viewBindingProvider: ViewBindingProvider<ItemPastActivitiesListBinding> =
        object : ViewBindingProvider<ItemPastActivitiesListBinding> {
            override val viewBindingType: Class<ItemPastActivitiesListBinding> =
                ItemPastActivitiesListBinding::class.java

            // Inflation passes attachToParent through unchanged, so the caller decides whether the
            // row is attached.
            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean
            ): ItemPastActivitiesListBinding =
                ItemPastActivitiesListBinding.inflate(layoutInflater, parent, attachToParent)
        }
    /**
     * Only the card is bound, and every value it shows comes from the content.
     */
    override fun ItemPastActivitiesListBinding.bindContent() {
        itemPastActivityCard.setCardData(content)
    }
}
