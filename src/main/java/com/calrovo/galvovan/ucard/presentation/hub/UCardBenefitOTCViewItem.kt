/*
 * Binds an OTC benefit row from UCardBenefit.OTC. It writes the same dateLabel into both an
 * expiration label and a renew label, then shows only one of them according to showExpiredLabel.
 */
package com.calrovo.galvovan.ucard.presentation.hub

import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.ucard.presentation.databinding.ItemUCardBenefitOtcBinding

internal class UCardBenefitOTCViewItem(override val content: UCardBenefit.OTC) : Item<ItemUCardBenefitOtcBinding> {
    override val id: Int = content.hashCode()

    override val viewBindingProvider: ViewBindingProvider<ItemUCardBenefitOtcBinding> = ViewBindingProvider { layoutInflater, parent, attachToParent ->
        ItemUCardBenefitOtcBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun ItemUCardBenefitOtcBinding.bindContent() {
        title.setText(content.title)
        availableBalance.setText(content.availableBalanceAmount)

        expirationLabel.apply {
            setText(content.dateLabel)
            // Only the expiration label gets a custom content description.
            contentDescription = content.expirationLabelContentDescription
        }
        renewLabel.setText(content.dateLabel)

        // When showExpiredLabel is true the expiration label shows and the renew label is gone;
        // when it is false the reverse holds, so exactly one label is visible.
        expirationLabel.setVisibleElseGone(content.showExpiredLabel)
        // Focusability follows the text just set, so an empty dateLabel leaves the label
        // unfocusable.
        expirationLabel.isFocusable = expirationLabel.text.isNotEmpty()

        renewLabel.setVisibleElseGone(!content.showExpiredLabel)
        renewLabel.isFocusable = renewLabel.text.isNotEmpty()
    }
}
