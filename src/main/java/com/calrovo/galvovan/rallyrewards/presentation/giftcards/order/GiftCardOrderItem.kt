/*
 * Binds one gift card order row from GiftCardOrderInfo with its display name, amount text and
 * thumbnail, and sets no click handling. Its id is the GiftCardOrderInfo object itself, so its
 * identity follows that object's equals.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.order

import com.bumptech.glide.Glide
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemGiftCardOrderBinding
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.GiftCardOrderInfo

internal class GiftCardOrderItem(
    override val content: GiftCardOrderInfo
) : Item<ItemGiftCardOrderBinding> {

    override val id: GiftCardOrderInfo = content

    override val viewBindingProvider: ViewBindingProvider<ItemGiftCardOrderBinding> =
        GiftCardOrderItemBindingProvider()

    override fun ItemGiftCardOrderBinding.bindContent() {
        tvGcName.setText(content.displayName)
        tvGcAmount.setText(content.amount)

        // The placeholder shows in giftCardImage until thumbnailUrl loads, and fitCenter scales
        // the image to fit inside the view.
        Glide.with(root)
            .load(content.thumbnailUrl)
            .placeholder(R.drawable.ic_empty_state_rewards)
            .fitCenter()
            .into(giftCardImage)
    }
}
