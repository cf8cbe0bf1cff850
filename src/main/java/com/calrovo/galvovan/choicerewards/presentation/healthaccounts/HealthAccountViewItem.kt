/*
 * Binds one health account entry to a list row. It loads the logo image with a rewards
 * placeholder, fills in the category and title text, and hands the entry back to the supplied
 * callback when the row is tapped.
 */
package com.calrovo.galvovan.choicerewards.presentation.healthaccounts

import com.bumptech.glide.Glide
import com.calrovo.galvovan.choicerewards.presentation.R
import com.calrovo.galvovan.choicerewards.presentation.databinding.ItemChoiceHealthAccountBinding
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

class HealthAccountViewItem(
    override val content: HealthAccountContent,
    private val onItemClicked: (HealthAccountContent) -> Unit
) : Item<ItemChoiceHealthAccountBinding> {
    /**
     * Taken from the content id, which the view model sets to the reward type name.
     */
    override val id: String = content.id

    override fun ItemChoiceHealthAccountBinding.bindContent() {
        Glide.with(root)
            .load(content.imageUrl)
            .placeholder(R.drawable.ic_empty_state_rewards)
            .fitCenter()
            .into(healthLogo)
        healthCategory.text = content.typeLabel
        healthTitle.text = content.title
        // The listener captures this item's content, so a row reused for another item gets a new
        // listener on its next bind.
        healthRootView.setOnClickListener {
            onItemClicked(content)
        }
    }

    override val viewBindingProvider: ViewBindingProvider<ItemChoiceHealthAccountBinding> =
        ViewBindingProvider(ItemChoiceHealthAccountBinding::inflate)
}
