/*
 * Binds a checkbox from a (label, checked) pair. The label is also the item id, so two categories
 * with the same label share one id.
 */
package com.calrovo.galvovan.rewards.common.ui.view

import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rewards.common.ui.databinding.ItemCategoryBinding

class CategoryItem(
    override val content: Pair<String, Boolean>,
    private val onCategoryClicked: (Pair<String, Boolean>) -> Unit
) : Item<ItemCategoryBinding> {
    override val id: String = content.first

    override val viewBindingProvider: ViewBindingProvider<ItemCategoryBinding> =
        ViewBindingProvider(ItemCategoryBinding::inflate)

    override fun ItemCategoryBinding.bindContent() {
        checkboxCategory.text = content.first
        checkboxCategory.isChecked = content.second
        checkboxCategory.setOnClickListener {
            // The callback receives the label with the negation of the bound state, for example
            // ("Food", false) becomes ("Food", true). It does not read the checkbox's own state.
            onCategoryClicked(content.first to !content.second)
        }
    }
}
