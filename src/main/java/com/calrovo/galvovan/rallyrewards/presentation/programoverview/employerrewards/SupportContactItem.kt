/*
 * Binds the support contact card. It switches between UCard and standard views, chooses the
 * subheader text and wires two phone buttons. Each button shows its number as given. When tapped,
 * it converts that same number to a phone URI string and passes it to the content's onPhoneClick
 * callback, so dialing is left to the caller.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards

import com.calrovo.galvovan.common.ext.toPhoneNumberUriString
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemSupportContactBinding

class SupportContactItem(
    override val content: EmployerRewardsItemContent.SupportContactItemContent
) : EmployerRewardsItem<ItemSupportContactBinding> {

    override val id: EmployerRewardsItemContent.SupportContactItemContent = content

    override fun ItemSupportContactBinding.bindContent() {

        // Both calls read the same isUCard flag with opposite conditions, so the standard views
        // and the UCard text are switched against each other.
        nonUcardViews.visibleOnlyIf(!content.isUCard)
        supportContactUcardText.visibleOnlyIf(content.isUCard)
        supportContactSubHeader.setText(
            if (content.isUCard && content.showUCardBranding) {
                root.resources.getString(R.string.po_ucard_support_contact_info)
            } else {
                root.resources.getString(R.string.po_support_contact_info)
            },
        )

        supportContactPhoneButton.setText(content.helpContactNumber)
        supportContactPhoneButton.setOnClickListener {
            // The number is converted when the button is clicked, not when the item is bound.
            content.onPhoneClick(content.helpContactNumber.toPhoneNumberUriString())
        }

        supportContactPhoneTtyButton.setText(content.accessibilityNumber)
        supportContactPhoneTtyButton.setOnClickListener {
            // The TTY button uses the same callback as the main number and differs only in the
            // number it passes.
            content.onPhoneClick(content.accessibilityNumber.toPhoneNumberUriString())
        }
    }

    override val viewBindingProvider: ViewBindingProvider<ItemSupportContactBinding> =
        ViewBindingProvider(ItemSupportContactBinding::inflate)
}
