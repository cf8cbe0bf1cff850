/*
 * Renders one GiftCardContent into an inflated ItemChoiceGiftCardBinding row and reports taps by
 * card id. The binding provider inflates the row layout. bindContent then fills the logo, title,
 * category and type labels and the divider from the content. It also wires the row's click back to
 * the owner-supplied callback.
 */
package com.calrovo.galvovan.choicerewards.presentation.giftcards

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.calrovo.galvovan.choicerewards.presentation.R
import com.calrovo.galvovan.choicerewards.presentation.databinding.ItemChoiceGiftCardBinding
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

class GiftCardViewItem(
    override val content: GiftCardContent,
    private val onItemClicked: (id: String) -> Unit,
) : Item<ItemChoiceGiftCardBinding> {
    /**
     * Taken from the card id, the same value later handed to onItemClicked.
     */
    override val id = content.id

    /**
     * Inflation passes attachToParent straight through, so the caller decides whether the row
     * joins the parent immediately.
     */
    override val viewBindingProvider: ViewBindingProvider<ItemChoiceGiftCardBinding> =
        object : ViewBindingProvider<ItemChoiceGiftCardBinding> {
            override val viewBindingType = ItemChoiceGiftCardBinding::class.java

            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean,
            ): ItemChoiceGiftCardBinding =
                ItemChoiceGiftCardBinding.inflate(layoutInflater, parent, attachToParent)
        }

    override fun ItemChoiceGiftCardBinding.bindContent() {
        // Glide shows the placeholder drawable while the image loads and scales the logo to fit
        // inside the view without cropping.
        Glide.with(root)
            .load(content.imageUrl)
            .placeholder(R.drawable.ic_empty_state_rewards)
            .fitCenter()
            .into(choiceItemLogo)

        choiceItemTitle.text = content.title

        choiceItemCategoryLabel.text = content.categoryLabel
        // An empty category label drives the label's visibility off.
        choiceItemCategoryLabel.visibleOnlyIf(content.categoryLabel.isNotEmpty())

        choiceTypeLabel.text = content.typeLabel

        divider.visibleOnlyIf(content.showDivider)

        // Rebinding replaces the root's earlier listener, so a tap always reports the id bound
        // last.
        root.setOnClickListener { onItemClicked(content.id) }
    }
}
