/*
 * Fills one cart row's view binding from a ChoiceRewardCartItemContent. It loads the image, copies
 * the text fields and shows or hides the address, divider and CTA views from the content flags.
 * Taps are passed to the three callbacks supplied by whoever builds the item.
 */
package com.calrovo.galvovan.choicerewards.presentation.order

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.calrovo.galvovan.choicerewards.presentation.R
import com.calrovo.galvovan.choicerewards.presentation.databinding.ItemChoiceRewardCartViewBinding
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

/**
 * The item presenting a choice reward in the Cart Overview.
 */
class ChoiceRewardCartViewItem(
    override val content: ChoiceRewardCartItemContent,
    private val editAddress: (String?) -> Unit,
    private val editItem: () -> Unit,
    private val removeItem: () -> Unit,
) : Item<ItemChoiceRewardCartViewBinding> {
    /**
     * Derived from the data class hashCode, so changing any content field gives a new id, and two
     * items with equal content share one.
     */
    override val id = content.hashCode()

    override val viewBindingProvider: ViewBindingProvider<ItemChoiceRewardCartViewBinding> =
        object : ViewBindingProvider<ItemChoiceRewardCartViewBinding> {
            override val viewBindingType: Class<ItemChoiceRewardCartViewBinding> =
                ItemChoiceRewardCartViewBinding::class.java

            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean
            ) = ItemChoiceRewardCartViewBinding.inflate(layoutInflater, parent, attachToParent)
        }

    override fun ItemChoiceRewardCartViewBinding.bindContent() {
        val binding = this
        with(binding) {
            // The placeholder drawable is shown while the image loads.
            Glide.with(root)
                .load(content.imageURL)
                .placeholder(R.drawable.ic_empty_state_rewards)
                .fitCenter()
                .into(binding.cartItemImage)
            cartItemTitle.text = content.title
            cartItemAmount.text = content.amount
            cartItemDisclaimer1.text = content.disclaimer1
            cartItemDisclaimer2.text = content.disclaimer2

            cartItemAddressInfo.text = content.addressInfo
            // An empty addressInfo hides the address line entirely rather than leaving a blank
            // row.
            cartItemAddressInfo.setVisibleElseGone(content.addressInfo.isNotEmpty())
            // Both conditions are needed: a physical item with an empty address shows no edit
            // link, and a non-physical item with an address shows the address but no link.
            cartItemEditAddress.setVisibleElseGone(content.isPhysical && content.addressInfo.isNotEmpty())
            cartItemEditAddress.setOnClickListener {
                // Hands the address currently shown to the callback, which is always non-null here
                // even though the callback accepts null.
                editAddress(content.addressInfo)
            }

            dividerLine.setVisibleElseGone(content.showDivider)

            // Edit and remove share the showCtas flag, so they appear together or not at all.
            cartItemEditCta.setVisibleElseGone(content.showCtas)
            cartItemRemoveCta.setVisibleElseGone(content.showCtas)

            cartItemEditCta.setOnClickListener {
                editItem()
            }

            cartItemRemoveCta.setOnClickListener {
                removeItem()
            }
        }
    }
}
