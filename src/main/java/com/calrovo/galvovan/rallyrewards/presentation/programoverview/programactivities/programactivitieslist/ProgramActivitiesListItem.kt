/*
 * Wraps one activity's content as an item for the shared list adapter. The provider inflates the
 * row binding, and bindContent hands the content to the card view, which does all of the drawing.
 * The content object also serves as the item's id.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities.programactivitieslist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemProgramActivitiesListBinding
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.PoActivityItemContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.view.setCardData

internal class ProgramActivitiesListItem(
    override val content: PoActivityItemContent
) : Item<ItemProgramActivitiesListBinding> {

    /**
     * The id is the content itself, so two items count as the same only when
     * PoActivityItemContent's equals says so.
     */
    override val id: PoActivityItemContent = content

    override val viewBindingProvider: ViewBindingProvider<ItemProgramActivitiesListBinding> =
        object : ViewBindingProvider<ItemProgramActivitiesListBinding> {

            override val viewBindingType: Class<ItemProgramActivitiesListBinding>
                get() = ItemProgramActivitiesListBinding::class.java

            // Passes the parent and the attach flag straight through, so the caller decides
            // whether the row is attached on inflation.
            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean
            ): ItemProgramActivitiesListBinding = ItemProgramActivitiesListBinding.inflate(
                layoutInflater,
                parent,
                attachToParent
            )
        }

    override fun ItemProgramActivitiesListBinding.bindContent() {
        ipalCard.setCardData(content)
    }
}
