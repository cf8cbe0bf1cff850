/*
 * Renders a text status row from the string in its content.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.view

import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemPoMultipleActivityStatusTextBinding

class TextMultipleActivityStatusItem(
    override val content: TextMultipleActivityStatusContent,
) : Item<ItemPoMultipleActivityStatusTextBinding> {
    /**
     * Uses the content object as its id, so two items match only when they share the same content
     * instance.
     */
    override val id = content

    override val viewBindingProvider = ViewBindingProvider(ItemPoMultipleActivityStatusTextBinding::inflate)

    override fun ItemPoMultipleActivityStatusTextBinding.bindContent() {
        multipleActivityText.setText(content.text)
    }
}
