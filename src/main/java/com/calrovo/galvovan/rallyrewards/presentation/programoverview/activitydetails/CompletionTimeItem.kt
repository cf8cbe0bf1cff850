/*
 * Adapts a CompletionTimeItemContent into an Item backed by ItemCompletionTimeBinding. The
 * provider inflates the binding, and then bindContent writes the content's completedTimeText into
 * the completionTimeText view.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemCompletionTimeBinding

class CompletionTimeItem(override val content: CompletionTimeItemContent) :
    Item<ItemCompletionTimeBinding> {

    /**
     * The content doubles as the id, and because it is an inline value class, two items with equal
     * text have equal ids.
     */
    override val id: CompletionTimeItemContent = content

    override val viewBindingProvider: ViewBindingProvider<ItemCompletionTimeBinding> = object :
        ViewBindingProvider<ItemCompletionTimeBinding> {
        override val viewBindingType: Class<ItemCompletionTimeBinding> =
            ItemCompletionTimeBinding::class.java

        override fun invoke(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            attachToParent: Boolean
        ): ItemCompletionTimeBinding {
            // The caller's attachToParent flag decides whether the inflated view is added to
            // parent.
            return ItemCompletionTimeBinding.inflate(layoutInflater, parent, attachToParent)
        }
    }

    override fun ItemCompletionTimeBinding.bindContent() {
        completionTimeText.text = content.completedTimeText
    }
}
