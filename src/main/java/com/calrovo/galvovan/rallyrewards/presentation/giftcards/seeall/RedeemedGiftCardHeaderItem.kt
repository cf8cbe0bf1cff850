/*
 * A list row that shows the header for a redeemed gift card section from a SeeAllContentRedeemed.
 * It inflates through RedeemedGiftCardHeaderItemViewBindingProvider.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.seeall

import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemRedeemedGiftCardHeaderBinding
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.GiftCardContentType

class RedeemedGiftCardHeaderItem(
    override val content: SeeAllContentRedeemed
) : Item<ItemRedeemedGiftCardHeaderBinding> {

    /**
     * The whole content value is the id, so two items share an id only when title, message and
     * type are all equal.
     */
    override val id: SeeAllContentRedeemed = content

    override val viewBindingProvider: ViewBindingProvider<ItemRedeemedGiftCardHeaderBinding> =
        RedeemedGiftCardHeaderItemViewBindingProvider()

    override fun ItemRedeemedGiftCardHeaderBinding.bindContent() {
        giftCardHeaderText.setText(content.title)
        // Only REDEEMED_PHYSICAL shows the message. Any other type hides it with gone.
        if(content.type == GiftCardContentType.REDEEMED_PHYSICAL) {
            headerMessage.visible()
            headerMessage.setText(content.message)
        } else {
            headerMessage.gone()
        }
    }
}
