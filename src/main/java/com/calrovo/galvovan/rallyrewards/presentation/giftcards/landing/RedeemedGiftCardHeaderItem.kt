/*
 * A recycler view header item for redeemed gift cards. It binds the title and shows the extra
 * message only for the physical redeemed type.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing

import android.widget.TextView

import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.common.ui.recyclerview.Item
import com.calrovo.galvovan.common.ui.recyclerview.ItemLayout
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.GiftCardContentType
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.seeall.SeeAllContentRedeemed

internal class RedeemedGiftCardHeaderItem(
    override val content: SeeAllContentRedeemed
) : Item {

    override val layout = R.layout.item_redeemed_gift_card_header

    /**
     * The whole content object serves as the id, so item identity follows the content's equality.
     */
    override val id = content

    override fun bind(itemLayout: ItemLayout): Unit = with(itemLayout) {
        requireViewById<TextView>(R.id.gift_card_header_text).text = content.title

        // Both branches set visibility, so a recycled view bound earlier to a physical header does
        // not keep its message showing.
        if (content.type == GiftCardContentType.REDEEMED_PHYSICAL) {
            requireViewById<TextView>(R.id.header_message).visible()
            requireViewById<TextView>(R.id.header_message).text = content.message
        } else {
            requireViewById<TextView>(R.id.header_message).gone()
        }
    }
}
