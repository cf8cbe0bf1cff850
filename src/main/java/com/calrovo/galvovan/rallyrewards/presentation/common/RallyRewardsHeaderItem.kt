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
     * Identity is the full content, so changing any header field yields a different id.
     */
    override val id = content

    override fun ItemLayout.bind() {
        findViewById<TextView>(R.id.header_title).text = content.title
        findViewById<TextView>(R.id.header_message).apply {
            visibleOnlyIf(content.showMessage)
            text = content.message
        }
        findViewById<ImageView>(R.id.item_icon).visibleOnlyIf(content.showMessageIcon)

        // With no icon type, setImageResource is skipped and the view keeps whatever image it
        // already has.
        content.headerMessageIconType?.let { type ->
            when (type) {
                RallyRewardsHeaderContent.HeaderMessageIconType.COINS -> {
                    findViewById<ImageView>(R.id.item_icon).setImageResource(R.drawable.ic_coins_yellow)
                }
            }
        }

        findViewById<TextView>(R.id.see_all_text).visibleOnlyIf(showSeeAll)
        // The clicked header is passed back, so the callback can branch on its subtype and type.
        findViewById<TextView>(R.id.see_all_text).setOnClickListener { onSeeAllClicked(content) }
    }
}
