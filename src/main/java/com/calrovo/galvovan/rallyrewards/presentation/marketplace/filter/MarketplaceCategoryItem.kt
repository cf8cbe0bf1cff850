/*
 * Draws one category checkbox in a recycler list from a name/checked pair and reports clicks
 * through a callback. The item never changes its own pair, so the caller must bind a new item to
 * show the new state.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.filter

import android.widget.CheckBox
import com.calrovo.galvovan.common.ui.recyclerview.Item
import com.calrovo.galvovan.common.ui.recyclerview.ItemLayout
import com.calrovo.galvovan.rallyrewards.presentation.R

class MarketplaceCategoryItem(
    override val content: Pair<String, Boolean>,
    private val onCategoryClicked: (Pair<String, Boolean>) -> Unit
) : Item {
    override val layout: Int = R.layout.item_category

    /**
     * The category name is the id, so two categories with the same name share one id.
     */
    private val itemId = content.first
    override val id: String
        get() = itemId

    override fun ItemLayout.bind() {
        findViewById<CheckBox>(R.id.checkbox_category).text = content.first
        findViewById<CheckBox>(R.id.checkbox_category).isChecked = content.second
        findViewById<CheckBox>(R.id.checkbox_category).setOnClickListener {
            // Sends the flipped flag, so a pair of Food and false reports Food and true.
            onCategoryClicked(Pair(content.first, !content.second))
        }
    }
}
