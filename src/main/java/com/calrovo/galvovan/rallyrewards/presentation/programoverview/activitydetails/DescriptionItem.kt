/*
 * Shows a DescriptionContent as an Item. Its provider inflates
 * ItemActivityDetailsDescriptionBinding from the given inflater and parent, and bindContent then
 * copies the content's text into the description view.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemActivityDetailsDescriptionBinding

class DescriptionItem(override val content: ActivityDetailsItemContent.DescriptionContent) :
    Item<ItemActivityDetailsDescriptionBinding> {
    /**
     * The id is the content object itself, so the id and the content always match.
     */
    override val id: ActivityDetailsItemContent.DescriptionContent = content
    override val viewBindingProvider: ViewBindingProvider<ItemActivityDetailsDescriptionBinding> =
        object : ViewBindingProvider<ItemActivityDetailsDescriptionBinding> {
            // Exposes the binding class so code holding the provider can tell which binding type
            // it yields.
            override val viewBindingType: Class<ItemActivityDetailsDescriptionBinding> =
                ItemActivityDetailsDescriptionBinding::class.java

            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean,
            ): ItemActivityDetailsDescriptionBinding = ItemActivityDetailsDescriptionBinding.inflate(
                layoutInflater,
                parent,
                attachToParent,
            )
        }

    /**
     * Only the text is set here, because inflation has already happened through the provider.
     */
    override fun ItemActivityDetailsDescriptionBinding.bindContent() {
        description.text = content.text
    }
}
