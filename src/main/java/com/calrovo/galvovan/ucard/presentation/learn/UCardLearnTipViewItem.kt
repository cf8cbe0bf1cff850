/*
 * List item that shows a LearnViewItemContent as a tip: the tip text goes into the title view and
 * the description below it, inflated from ItemUCardLearnTipBinding.
 */
package com.calrovo.galvovan.ucard.presentation.learn

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.ucard.presentation.databinding.ItemUCardLearnTipBinding

class UCardLearnTipViewItem(
    override val content: LearnViewItemContent,
) : Item<ItemUCardLearnTipBinding> {
    override val viewBindingProvider: ViewBindingProvider<ItemUCardLearnTipBinding> =
        object : ViewBindingProvider<ItemUCardLearnTipBinding> {
            override val viewBindingType: Class<ItemUCardLearnTipBinding> = ItemUCardLearnTipBinding::class.java

            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean,
            ): ItemUCardLearnTipBinding =
                ItemUCardLearnTipBinding.inflate(layoutInflater, parent, attachToParent)
        }
    /**
     * The id is the content's hash code, so items whose content hashes alike share an id.
     */
    override val id: Int = content.hashCode()
    override fun ItemUCardLearnTipBinding.bindContent() {
        // Only the tip and its description are shown; the titles and the call-to-action fields are
        // not used by this item.
        title.text = content.tip
        // An empty tip or description is still bound as it is, because unlike the section item,
        // this item hides no view.
        description.text = content.description
    }
}
