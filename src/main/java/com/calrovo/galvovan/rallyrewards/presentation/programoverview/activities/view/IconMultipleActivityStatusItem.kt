/*
 * Renders an icon status row whose image depends on the completed flag of its content.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.view

import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemPoMultipleActivityStatusIconBinding

class IconMultipleActivityStatusItem(
    override val content: IconMultipleActivityStatusContent,
) : Item<ItemPoMultipleActivityStatusIconBinding> {
    /**
     * The content instance itself is the id; since the content classes don't override equals, two
     * items match only when they wrap the same instance.
     */
    override val id = content

    override val viewBindingProvider = ViewBindingProvider(ItemPoMultipleActivityStatusIconBinding::inflate)

    override fun ItemPoMultipleActivityStatusIconBinding.bindContent() {
        multipleActivityIcon.setImageResource(
            if (content.completed) {
                R.drawable.ic_sub_status_completed
            } else {
                R.drawable.ic_sub_status_not_started
            }
        )
    }
}
