/*
 * Binds one shopping cart gift card row: brand name and image from brandData, the amount
 * description, and edit and remove controls. Every control reports only content.cartItemId, so the
 * caller's callbacks decide what editing or removal does. The remove icon and the remove text fire
 * the same callback.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.order

import com.bumptech.glide.Glide
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemOrderGiftCardBinding
import com.calrovo.galvovan.rewards.shared.presentation.cache.GiftCardShoppingCartItem

internal class GiftCardItem(
    override val content: GiftCardShoppingCartItem,
    private val isUhc: Boolean,
    private val onGiftCardEditClicked: (cartItemId: String) -> Unit,
    private val onGiftCardRemoveClicked: (cartItemId: String) -> Unit
) : Item<ItemOrderGiftCardBinding> {

    override val id: GiftCardShoppingCartItem = content

    override val viewBindingProvider: ViewBindingProvider<ItemOrderGiftCardBinding> =
        GiftCardItemBindingProvider()

    override fun ItemOrderGiftCardBinding.bindContent() {
        giftCardName.setText(content.brandData.displayName)

        // Glide.with(root) ties the request to the lifecycle that contains this view, and the
        // placeholder stays until the brand image loads.
        Glide.with(root)
            .load(content.brandData.imgUrl)
            .placeholder(R.drawable.ic_empty_state_rewards)
            .fitCenter()
            .into(giftCardImage)

        giftCardAmountDesc.setText(content.giftCardAmountDescription)

        giftCardEdit.setOnClickListener { onGiftCardEditClicked(content.cartItemId) }
        giftCardRemoveIcon.setOnClickListener { onGiftCardRemoveClicked(content.cartItemId) }
        giftCardRemove.setOnClickListener { onGiftCardRemoveClicked(content.cartItemId) }
    }
}
