/*
 * Binds a house-call benefit row. It fills the title, balance and description from
 * UCardBenefit.HouseCall, then shows either the in-progress group or the completed group depending
 * on the benefit's status.
 */
package com.calrovo.galvovan.ucard.presentation.hub

import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.ucard.presentation.databinding.ItemUCardBenefitHouseCallBinding

internal class UCardBenefitHouseCallViewItem(override val content: UCardBenefit.HouseCall) : Item<ItemUCardBenefitHouseCallBinding> {
    /**
     * The id is the content's hashCode, so two items with equal content report the same id.
     */
    override val id: Int = content.hashCode()

    override val viewBindingProvider: ViewBindingProvider<ItemUCardBenefitHouseCallBinding> = ViewBindingProvider { layoutInflater, parent, attachToParent ->
        ItemUCardBenefitHouseCallBinding.inflate(layoutInflater, parent, attachToParent)
    }

    /**
     * All three text fields are set on every bind whatever the status; only the visibility of the
     * groups changes per status.
     */
    override fun ItemUCardBenefitHouseCallBinding.bindContent() {
        title.setText(content.title)
        inProgressAvailableBalance.setText(content.availableBalanceAmount)
        completedDescription.setText(content.description)

        // Exactly one of the two groups ends up visible: IN_PROGRESS shows inProgressGroup, while
        // COMPLETED and NOT_STARTED both show completedGroup.
        when (content.status) {
            BenefitStatus.IN_PROGRESS -> {
                completedGroup.gone()
                inProgressGroup.visible()
            }
            BenefitStatus.COMPLETED -> {
                completedGroup.visible()
                inProgressGroup.gone()
            }
            BenefitStatus.NOT_STARTED -> {
                completedGroup.visible()
                inProgressGroup.gone()
            }
        }
    }
}
