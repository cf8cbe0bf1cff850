/*
 * Binds one social sub-activity to a checklist row. It shows the row's text and reports every
 * checkbox change, together with the item's id, to the content's `onCheck` callback. The provider
 * inflates the row binding that `bindContent` fills.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemSocialActivityCheckListBinding
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.SocialSubActivityItemContent

class SocialSubActivityItem(override val content: SocialSubActivityItemContent) :
    Item<ItemSocialActivityCheckListBinding> {
    /**
     * The whole content object is the id, so two items count as the same exactly when their
     * contents are equal.
     */
    override val id = content

    override fun ItemSocialActivityCheckListBinding.bindContent() {
        socialActivityCheckListItemText.setText(content.text)
        // Passing `content.id` with each change lets one callback tell apart many rows.
        checkbox.setOnCheckedChangeListener { _, isChecked ->
            content.onCheck(isChecked, content.id)
        }
    }

    override val viewBindingProvider = object : ViewBindingProvider<ItemSocialActivityCheckListBinding> {
        override val viewBindingType = ItemSocialActivityCheckListBinding::class.java

        override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
            ItemSocialActivityCheckListBinding.inflate(layoutInflater, parent, attachToParent)
    }
}
