/*
 * Wraps sub-activity content as a list item whose id is the content itself; binding inflates
 * ItemSubActivityBinding and passes the nested activity content to the card's setCardData
 * extension.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemSubActivityBinding
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.view.setCardData

internal class SubActivityItem(
    override val content: ActivityDetailsItemContent.SubActivityItemContent,
) : Item<ItemSubActivityBinding> {
    /**
     * Because the id is the content object, whether two items count as the same follows the
     * content's own equals.
     */
    override val id: ActivityDetailsItemContent.SubActivityItemContent = content
    override val viewBindingProvider: ViewBindingProvider<ItemSubActivityBinding> =
        ViewBindingProvider(ItemSubActivityBinding::inflate)

    override fun ItemSubActivityBinding.bindContent() {
        subActivityCard.setCardData(content = content.activityItemContent)
    }
}
