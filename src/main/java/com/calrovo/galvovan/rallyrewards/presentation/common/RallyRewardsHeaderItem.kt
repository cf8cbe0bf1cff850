/*
 * Binds a RallyRewardsHeaderContent into the header layout: the title, an optional message, an
 * optional icon and a see-all text whose click hands the content back to the callback the caller
 * supplied. The content also serves as the item id.
 */
package com.calrovo.galvovan.rallyrewards.presentation.common

import android.widget.ImageView
import android.widget.TextView
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.recyclerview.Item
import com.calrovo.galvovan.common.ui.recyclerview.ItemLayout
import com.calrovo.galvovan.rallyrewards.presentation.R

/**
 * Item used for consistent title/description UI around lists in the RallyRewards feature
 */
class RallyRewardsHeaderItem(
    override val content: RallyRewardsHeaderContent,
    private val showSeeAll: Boolean,
    private val onSeeAllClicked: (headerContent: RallyRewardsHeaderContent) -> Unit,
) : Item {
    override val layout: Int = R.layout.item_rally_rewards_header
    /**
     * Because the content is a data class, two headers with the same field values get equal ids.
     */
    override val id = content

    override fun bind(itemLayout: ItemLayout): Unit = with(itemLayout) {
        requireViewById<TextView>(R.id.header_title).text = content.title
        requireViewById<TextView>(R.id.header_message).apply {
            visibleOnlyIf(content.showMessage)
            text = content.message
        }
        requireViewById<ImageView>(R.id.item_icon).visibleOnlyIf(content.showMessageIcon)

        // A null icon type sets no image here, and only COINS maps to a drawable.
        content.headerMessageIconType?.let { type ->
            when (type) {
                RallyRewardsHeaderContent.HeaderMessageIconType.COINS -> {
                    requireViewById<ImageView>(R.id.item_icon).setImageResource(R.drawable.ic_coins_yellow)
                }
            }
        }

        requireViewById<TextView>(R.id.see_all_text).visibleOnlyIf(showSeeAll)
        requireViewById<TextView>(R.id.see_all_text).setOnClickListener { onSeeAllClicked(content) }
    }
}
