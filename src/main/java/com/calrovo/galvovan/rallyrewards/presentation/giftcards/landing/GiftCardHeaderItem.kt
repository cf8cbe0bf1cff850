/*
 * Shows a gift card section header whose title is marked as an accessibility heading. It has a
 * see-all button that appears on request and a message that appears only for the physical section.
 * Tapping see-all passes the header's SeeAllContentType to the caller's callback.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing

import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.invisible
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemGiftCardHeaderBinding
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.SeeAllContentType
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.seeall.SeeAllContent

class GiftCardHeaderItem(
    override val content: SeeAllContent,
    private val showSeeAll: Boolean,
    private val onSeeAllClicked: (type: SeeAllContentType) -> Unit
) : Item<ItemGiftCardHeaderBinding> {
    /**
     * The title also serves as the item id.
     */
    override val id = content.title
    override val viewBindingProvider: ViewBindingProvider<ItemGiftCardHeaderBinding> =
        GiftCardHeaderItemBindingProvider()
    override fun ItemGiftCardHeaderBinding.bindContent() {
        giftCardHeaderText.text = content.title
        root.setAccessibilityHeadingCompat(true)
        // When showSeeAll is false, the button is hidden and its content description is left
        // unchanged.
        if (showSeeAll) {
            seeAllButton.visible()
            seeAllButton.contentDescription = content.seeAllButtonContentDescription
        } else {
            seeAllButton.invisible()
        }

        // Only the PHYSICAL type shows content.message; digital and redeemed headers hide the
        // message view.
        if (content.type == SeeAllContentType.PHYSICAL) {
            headerMessage.visible()
            headerMessage.text = content.message
        } else {
            headerMessage.gone()
        }

        // The listener is attached whether or not the button is shown.
        seeAllButton.setOnClickListener {
            onSeeAllClicked(content.type)
        }
    }
}
