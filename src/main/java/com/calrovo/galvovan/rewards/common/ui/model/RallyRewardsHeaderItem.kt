/*
 * Binds a header row's view binding from a RallyRewardsHeaderContent: it sets the title, message,
 * icon and a "see all" link, and builds a spoken description for the header. The content also
 * serves as the item id, so the id compares the same way the content does. Visibility of the
 * message, the icon and the link is switched separately, apart from setting their text or image.
 */
package com.calrovo.galvovan.rewards.common.ui.model

import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rewards.common.ui.R
import com.calrovo.galvovan.rewards.common.ui.databinding.ItemRallyRewardsHeaderBinding

class RallyRewardsHeaderItem(
    override val content: RallyRewardsHeaderContent,
    private val showSeeAll: Boolean,
    private val seeAllContentDescription: String,
    private val onSeeAllClicked: (RallyRewardsHeaderContent) -> Unit
) : Item<ItemRallyRewardsHeaderBinding> {

    override val id: RallyRewardsHeaderContent = content

    override val viewBindingProvider: ViewBindingProvider<ItemRallyRewardsHeaderBinding> =
        ViewBindingProvider(ItemRallyRewardsHeaderBinding::inflate)

    override fun ItemRallyRewardsHeaderBinding.bindContent() {
        headerTitle.text = content.title

        // Visibility follows showMessage, but the text is set either way, so a hidden message
        // still keeps its text.
        headerMessage.visibleOnlyIf(content.showMessage)
        headerMessage.text = content.message

        itemIcon.visibleOnlyIf(content.showMessageIcon)
        // The null branch clears any drawable the view holds.
        when (content.headerMessageIconType) {
            null -> itemIcon.setImageDrawable(null)
            RallyRewardsHeaderContent.HeaderMessageIconType.COINS -> {
                itemIcon.setImageResource(R.drawable.ic_coins_yellow)
            }
        }

        seeAllText.contentDescription = seeAllContentDescription
        seeAllText.visibleOnlyIf(showSeeAll)
        // The lambda passes the content this item was built with, not any later state.
        seeAllText.setOnClickListener {
            onSeeAllClicked(content)
        }

        rallyRewardsHeaderLayout.setAccessibilityHeadingCompat(true)
        // Title and message are joined by one space. For example, title "Rewards" with showMessage
        // false gives "Rewards " with a trailing space. A null title gives an empty string rather
        // than "null".
        rallyRewardsHeaderLayout.contentDescription =
            "${content.title ?: ""} ${if (content.showMessage) content.message ?: "" else ""}"
    }
}
