/*
 * Fills one redeemed gift card row from a GiftCardContent with its name, amount, a link label, a
 * status line and a thumbnail. bindContent branches on content.type. Physical cards get a fixed
 * status text and no link. Other types show a formatted redemption date, and show the link only
 * when content.url is set. The link label's wording depends on isUhc, and clicks pass the url to
 * onRedeemedCardClicked, while RedeemedGiftCardItemBindingProvider supplies the binding that
 * bindContent writes into.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing

import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemGiftCardRedeemedBinding
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.GiftCardContent
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.GiftCardContentType
import com.calrovo.galvovan.rewards.common.ui.ext.getGiftCardWording
import java.time.format.DateTimeFormatter

internal class RedeemedGiftCardItem(
    override val content: GiftCardContent,
    private val isUhc: Boolean,
    private val onRedeemedCardClicked: (url: String) -> Unit
) : Item<ItemGiftCardRedeemedBinding> {

    companion object {
        /**
         * DateTimeFormatter is immutable and thread-safe, so one shared instance serves every row.
         * The pattern gives a zero-padded month, day and two-digit year, so content.timestamp must
         * carry those date fields or format throws.
         */
        private val dateFormatter: DateTimeFormatter =
            DateTimeFormatter.ofPattern("MM/dd/yy")
    }

    override val id: GiftCardContent = content

    override val viewBindingProvider: ViewBindingProvider<ItemGiftCardRedeemedBinding> =
        RedeemedGiftCardItemBindingProvider()

    override fun ItemGiftCardRedeemedBinding.bindContent() {
        giftCardName.setText(content.displayName)
        giftCardAmountDesc.setText(content.amount)
        accessGiftCardText.setText(root.resources.getString(R.string.access_gift_card, root.resources.getGiftCardWording(isUhc, true)))
        if (content.type == GiftCardContentType.REDEEMED_PHYSICAL) {
            accessGiftCardIcon.isVisible = false
            accessGiftCardText.isVisible = false
            // The empty listener replaces any url handler left on this binding by an earlier bind.
            accessGiftCardText.setOnClickListener { }

            dateRedeemedTextView.setText(root.resources.getString(R.string.gift_card_landing_desc_physical))
        } else {
            content.url?.let { url ->
                accessGiftCardIcon.isVisible = true
                accessGiftCardText.isVisible = true
                accessGiftCardText.setOnClickListener { onRedeemedCardClicked(url) }
            } ?: run {
                accessGiftCardIcon.isVisible = false
                accessGiftCardText.isVisible = false
                accessGiftCardText.setOnClickListener { }
            }

            dateRedeemedTextView.setText(
                root.resources.getString(
                    R.string.gift_card_landing_desc_digital,
                    dateFormatter.format(content.timestamp)
                )
            )
        }

        Glide.with(root.context)
            .load(content.thumbnailUrl)
            .placeholder(R.drawable.ic_empty_state_rewards)
            .fitCenter()
            .into(giftCardImage)
    }
}
