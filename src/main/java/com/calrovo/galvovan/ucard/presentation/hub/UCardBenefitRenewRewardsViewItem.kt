/*
 * Binds a renew-rewards benefit row. It sets the title, balance and a shared CTA label, wires two
 * CTA buttons to the same callback, then picks which group to show by status. IN_PROGRESS shows
 * inProgressGroup, NOT_STARTED shows notStartedGroup, and any other status hides both, leaving
 * only the title.
 */
package com.calrovo.galvovan.ucard.presentation.hub

import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.ucard.presentation.databinding.ItemUCardBenefitRenewRewardsBinding

internal class UCardBenefitRenewRewardsViewItem(override val content: UCardBenefit.RenewRewards) : Item<ItemUCardBenefitRenewRewardsBinding> {
    override val id: Int = content.hashCode()

    override val viewBindingProvider: ViewBindingProvider<ItemUCardBenefitRenewRewardsBinding> = ViewBindingProvider { layoutInflater, parent, attachToParent ->
        ItemUCardBenefitRenewRewardsBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun ItemUCardBenefitRenewRewardsBinding.bindContent() {
        title.setText(content.title)

        // Balance and CTA text are set for both groups on every bind, including the group that
        // will be hidden.
        inProgressAvailableBalance.setText(content.availableBalanceAmount)
        inProgressCtaButton.setText(content.ctaLabel)
        // Both buttons pass content.status to ctaClicked, so the receiver decides the action from
        // the status rather than from which button was tapped.
        inProgressCtaButton.setOnClickListener {
            content.ctaClicked(content.status)
        }

        notStartedCtaButton.setText(content.ctaLabel)
        notStartedCtaButton.setOnClickListener {
            content.ctaClicked(content.status)
        }


        when (content.status) {
            BenefitStatus.IN_PROGRESS -> {
                inProgressGroup.visible()
                notStartedGroup.gone()
            }
            BenefitStatus.NOT_STARTED -> {
                notStartedGroup.visible()
                inProgressGroup.gone()
            }
            else -> { // any other status hides both groups
                inProgressGroup.gone()
                notStartedGroup.gone()
            }
        }
    }
}
