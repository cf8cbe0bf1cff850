/*
 * Renders one category checkbox from a (category name, checked) pair and reports each tap through
 * the callback. It sends back the toggled pair and does not change its own content.
 */
package com.calrovo.galvovan.marketplace.presentation.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.common.ui.ext.requestAccessibilityFocus
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rewards.common.ui.databinding.ItemCategoryBinding

class MarketplaceCategoryItem(
    override val content: Pair<String, Boolean>,
    private val onCategoryClicked: (Pair<String, Boolean>) -> Unit
) : Item<ItemCategoryBinding> {

    /**
     * Ids come from the category name, so names need to be unique within a list.
     */
    override val id = content.first

    override val viewBindingProvider = object : ViewBindingProvider<ItemCategoryBinding> {
        override val viewBindingType = ItemCategoryBinding::class.java
        override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
            ItemCategoryBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun ItemCategoryBinding.bindContent() {
        checkboxCategory.text = content.first
        checkboxCategory.isChecked = content.second
        checkboxCategory.setOnClickListener {
            // For example, ("Food", false) is reported as ("Food", true).
            onCategoryClicked(content.first to content.second.not())

            // Accessibility: refocus on the clicked view
            it.isFocusableInTouchMode = true
            it.requestFocus()
            it.requestAccessibilityFocus()
        }
    }
}
