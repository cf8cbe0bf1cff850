/*
 * Renders one physical gift card row: it shows the name, amount and image, and reports the card's
 * id to the supplied callback when the card is tapped. The id also serves as the item's id.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing

import com.bumptech.glide.Glide
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemGiftCardPhysicalBinding
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.GiftCardContent

internal class PhysicalCardItem(
    override val content: GiftCardContent,
    private val onGiftCardClicked: (String) -> Unit
) : Item<ItemGiftCardPhysicalBinding> {
    override val id: String = content.id

    override val viewBindingProvider: ViewBindingProvider<ItemGiftCardPhysicalBinding> =
        PhysicalCardItemViewBindingProvider()

    override fun ItemGiftCardPhysicalBinding.bindContent() {
        giftCardName.text = content.displayName
        // The listener passes the card id, which the landing view model uses as the brand id for
        // the detail screen.
        physicalGiftCard.setOnClickListener { onGiftCardClicked(content.id) }
        giftCardAmountDesc.text = content.amount
        physicalGiftCard.contentDescription = root
            .resources
            .getString(
                R.string.gift_card_name_and_dollar_denomination_range,
                content.displayName,
                content.amount?.replace(
                    oldValue = "-",
                    newValue = root.resources.getString(R.string.to)
                )
            )

        // The empty-state drawable shows until the image loads, and the image is scaled to fit
        // inside the view.
        Glide.with(root)
            .load(content.url)
            .placeholder(R.drawable.ic_empty_state_rewards)
            .fitCenter()
            .into(giftCardImage)
    }
}
