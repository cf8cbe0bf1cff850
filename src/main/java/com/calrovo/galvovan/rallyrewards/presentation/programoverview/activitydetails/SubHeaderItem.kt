/*
 * Shows a sub-header row in the activity details list: the header content serves as its own id,
 * and binding copies that content's text into the subHeader view of the inflated layout.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemActivityDetailsSubHeaderBinding

internal class SubHeaderItem(
    override val content: ActivityDetailsItemContent.SubHeaderContent
) : Item<ItemActivityDetailsSubHeaderBinding> {
    override val id: ActivityDetailsItemContent.SubHeaderContent = content
    override val viewBindingProvider: ViewBindingProvider<ItemActivityDetailsSubHeaderBinding> =
        ViewBindingProvider(ItemActivityDetailsSubHeaderBinding::inflate)

    override fun ItemActivityDetailsSubHeaderBinding.bindContent() {
        subHeader.text = content.text
    }
}
