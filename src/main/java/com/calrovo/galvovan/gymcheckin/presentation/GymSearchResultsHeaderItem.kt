/*
 * Shows a section header row in the gym search list. The row's id is its header content, and
 * binding sets the title text from that content.
 */
package com.calrovo.galvovan.gymcheckin.presentation

import android.view.View
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.gymcheckin.presentation.databinding.ItemGymSearchResultsHeaderBinding
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

data class GymSearchResultsHeaderItem(
    override val content: GymSearchItemContent.Header
) : Item<ItemGymSearchResultsHeaderBinding> {
    override val id = content

    override val viewBindingProvider: ViewBindingProvider<ItemGymSearchResultsHeaderBinding> =
        GymSearchResultsHeaderViewBindingProvider()

    override fun ItemGymSearchResultsHeaderBinding.bindContent() {
        // The root itself is left out of accessibility; its children, including the container
        // marked as a heading, are still exposed.
        root.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        itemContainer.setAccessibilityHeadingCompat(true)

        title.setText(content.text)
    }
}
