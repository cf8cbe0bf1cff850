/*
 * Fills one inflated donation row from a DonationsContent: name, goal, an image loaded through
 * Glide, an optional remaining-time label and a combined accessibility description. Tapping the
 * row reports both the content id and the charity id to the callback given by whoever builds the
 * item.
 */
package com.calrovo.galvovan.donations.presentation.landing

import com.bumptech.glide.Glide
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.donations.presentation.R
import com.calrovo.galvovan.donations.presentation.databinding.ItemDonationsBinding
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

class DonationsItem(
    override val content: DonationsContent,
    private val onItemClicked: (donationPeriodId: String, charityId: String) -> Unit,
    private val showDivider: Boolean
) : Item<ItemDonationsBinding> {
    override fun ItemDonationsBinding.bindContent() {
        donationsName.text = content.displayName
        // The listener passes content.id as the donation period id, so the callback receives the
        // period first and the charity second.
        donationsLayout.setOnClickListener { onItemClicked(content.id, content.charityId) }
        donationsGoal.text = content.goal
        divider2.visibleOnlyIf(showDivider, false)
        Glide.with(root)
            .load(content.imageUrl)
            .fitCenter()
            .into(donationsImage)
        // The visible label and the spoken description both depend on showRemainingTime, and the
        // label text is set even when the label is hidden.
        daysLeft.visibleOnlyIf(content.showRemainingTime)
        daysLeft.text = content.remainingTime
        // When remaining time is hidden, an empty string fills the third format argument, so the
        // string resource always receives three values.
        donationsLayout.contentDescription =
            root.resources.getString(
                R.string.donations_item_vo,
                content.displayName,
                content.goal,
                if (content.showRemainingTime) content.remainingTimeVO else ""
            )
    }

    override val id: String = content.id
    override val viewBindingProvider: ViewBindingProvider<ItemDonationsBinding> =
        ViewBindingProvider { layoutInflater, parent, attachToParent ->
            ItemDonationsBinding.inflate(
                layoutInflater,
                parent,
                attachToParent
            )
        }
}
