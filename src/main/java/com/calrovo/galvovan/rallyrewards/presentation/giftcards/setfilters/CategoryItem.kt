/*
 * Shows one category as a checkbox row. The pair holds the category name, which is both the label
 * and the item id, and whether the category is checked. A click reports the requested new state to
 * the callback.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.setfilters

import android.widget.CheckBox
import com.calrovo.galvovan.common.ui.recyclerview.Item
import com.calrovo.galvovan.common.ui.recyclerview.ItemLayout
import com.calrovo.galvovan.rallyrewards.presentation.R

class CategoryItem(
    override val content: Pair<String, Boolean>,
    private val onCategoryClicked: (Pair<String, Boolean>) -> Unit
) : Item {
    override val layout: Int = R.layout.item_category
    override val id = content.first

    override fun bind(itemLayout: ItemLayout): Unit = with(itemLayout) {
        requireViewById<CheckBox>(R.id.checkbox_category).text = content.first
        requireViewById<CheckBox>(R.id.checkbox_category).isChecked = content.second
        requireViewById<CheckBox>(R.id.checkbox_category).setOnClickListener {
            // Sends the opposite of the bound state and leaves content unchanged, so a later bind
            // shows the new state only if the caller supplies a fresh item.
            onCategoryClicked(Pair(content.first, !content.second))
        }
    }
}
