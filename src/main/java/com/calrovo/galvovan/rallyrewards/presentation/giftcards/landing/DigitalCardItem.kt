/*
 * Shows one digital gift card as a list item, filling in its name, amount, image and spoken
 * description from a GiftCardContent. When the card is tapped, it passes the card's id to the
 * caller's callback. DigitalCardItemBindingProvider inflates the layout, and bindContent then
 * fills it.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing

import com.bumptech.glide.Glide
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemGiftCardDigitalBinding
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.GiftCardContent

class DigitalCardItem(
    override val content: GiftCardContent,
    private val onGiftCardClicked: (id: String) -> Unit
) : Item<ItemGiftCardDigitalBinding> {
    /**
     * The card's id is also used as the item id.
     */
    override val id = content.id
    override val viewBindingProvider: ViewBindingProvider<ItemGiftCardDigitalBinding> =
        DigitalCardItemBindingProvider()

    override fun ItemGiftCardDigitalBinding.bindContent() {
        giftCardName.text = content.displayName
        digitalGiftCard.setOnClickListener {
            onGiftCardClicked(content.id)
        }

        giftCardAmountDesc.text = content.amount

        // The spoken description replaces every hyphen in the amount with the localized "to"
        // string, so a range such as "$10-$50" is read with that word in place of the hyphen. A
        // null amount is passed into the format as null.
        digitalGiftCard.contentDescription = root.resources.getString(
            R.string.gift_card_name_and_dollar_denomination_range,
            content.displayName,
            content.amount?.replace("-", root.resources.getString(R.string.to))
        )

        // Glide shows the empty-state drawable while the url loads, then scales the image to fit
        // inside giftCardImage.
        Glide.with(root)
            .load(content.url)
            .placeholder(R.drawable.ic_empty_state_rewards)
            .fitCenter()
            .into(giftCardImage)
    }
}
