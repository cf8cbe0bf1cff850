/*
 * Renders one reward transaction row for a list built from Item implementations. The binding
 * provider inflates the row layout, and bindContent fills it by branching on the reward type
 * twice. The first branch picks the title text. The second picks the logo, the gift-card link and
 * the amount's drawables. Amount and date are put into string resources, and the divider shows
 * only when the content asks for it.
 */
package com.calrovo.galvovan.choicerewards.presentation.transactionhistory.all

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.calrovo.galvovan.choicerewards.interactor.model.RewardTypeName
import com.calrovo.galvovan.choicerewards.presentation.R
import com.calrovo.galvovan.choicerewards.presentation.databinding.ItemChoiceTransactionBinding
import com.calrovo.galvovan.choicerewards.presentation.transactionhistory.model.TransactionContent
import com.calrovo.galvovan.common.ext.isNotNullOrBlank
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

class TransactionContentViewItem(
    override val content: TransactionContent
) : Item<ItemChoiceTransactionBinding> {

    /**
     * Taken straight from the content's id, so rows built from the same transaction id share an
     * id.
     */
    override val id: String = content.id

    /**
     * Reports ItemChoiceTransactionBinding as its binding type and inflates it, passing the parent
     * and attach flag through unchanged.
     */
    override val viewBindingProvider: ViewBindingProvider<ItemChoiceTransactionBinding> =
        object : ViewBindingProvider<ItemChoiceTransactionBinding> {
            override val viewBindingType: Class<ItemChoiceTransactionBinding>
                get() = ItemChoiceTransactionBinding::class.java

            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean
            ): ItemChoiceTransactionBinding =
                ItemChoiceTransactionBinding.inflate(
                    layoutInflater,
                    parent,
                    attachToParent
                )
        }

    override fun ItemChoiceTransactionBinding.bindContent() {
        val binding = this
        // Only gift cards show the content's own title. Premium discount, HSA and HRA use fixed
        // string resources. Any other type gets an empty string, which hides the title view below.
        val title = when (content.type) {
            RewardTypeName.GIFT_CARDS -> {
                content.title
            }

            RewardTypeName.PREMIUM_DISCOUNT -> {
                binding.root.resources
                    .getString(R.string.choice_transaction_history_premium_discount_title)
            }

            RewardTypeName.HSA -> {
                binding.root.resources
                    .getString(R.string.choice_transaction_history_hsa_contribution_title)
            }

            RewardTypeName.HRA -> {
                binding.root.resources
                    .getString(R.string.choice_transaction_history_hra_contribution_title)
            }

            else -> {
                ""
            }
        }
        // The title view is hidden rather than left empty when the chosen title fails
        // isNotNullOrBlank, for example a gift card whose content title is null.
        with(binding.title) {
            if (title.isNotNullOrBlank()) {
                setText(title)
                visible()
            } else {
                gone()
            }
        }
        // Amount and date go in as format arguments of string resources, so their surrounding text
        // comes from the resources, not from the content.
        binding.amount.setText(
            binding.root.context.resources.getString(
                R.string.choice_transaction_history_rewards_dollars,
                content.amount
            )
        )
        binding.dateRedeemed.setText(
            binding.root.resources.getString(
                R.string.choice_transaction_history_rewards_date_redeemed,
                content.dateRedeemed
            )
        )

        // Gift cards load a remote logo and may show the link label. Premium discount and every
        // other type hide the label, set a bundled icon and clear all four compound drawables on
        // the amount.
        when (content.type) {
            RewardTypeName.GIFT_CARDS -> {
                // The view-card label appears only when the gift card URL is neither null nor
                // blank.
                binding.viewCardLabel.visibleOnlyIf(
                    content.giftCardUrl.isNullOrBlank().not()
                )
                // The URL string goes to the content's onItemClicked; toString would turn a null
                // URL into text, but the label is hidden in that case.
                binding.viewCardLabel.setOnClickListener {
                    content.onItemClicked(content.giftCardUrl.toString())
                }
                // Shows ic_empty_state_rewards while the image loads, then scales the image with
                // fitCenter into the logo view.
                Glide.with(binding.root)
                    .load(content.imageUrl)
                    .placeholder(R.drawable.ic_empty_state_rewards)
                    .fitCenter()
                    .into(binding.choiceItemLogo)
            }

            RewardTypeName.PREMIUM_DISCOUNT -> {
                binding.viewCardLabel.gone()
                binding.choiceItemLogo.setImageDrawable(
                    ContextCompat.getDrawable(binding.root.context, R.drawable.ic_premium_discount)
                )
                binding.amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            else -> {
                binding.viewCardLabel.gone()
                // HSA, HRA and any type not listed above all share the HSA contribution icon.
                binding.choiceItemLogo.setImageDrawable(
                    ContextCompat.getDrawable(binding.root.context, R.drawable.ic_hsa_contribution)
                )
                binding.amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
        // The mapper sets showDivider to false only for the last row, so the final row has no
        // divider.
        with(binding.divider) {
            visibleOnlyIf(content.showDivider)
        }
    }
}
