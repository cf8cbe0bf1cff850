/*
 * Shows the email a digital gift card order is sent to. When the email has non-whitespace text, a
 * title and the address appear; otherwise both views are hidden. The layout's accessibility
 * description is built from the email in either case.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.order

import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemOrderDigitalShippingAddressBinding
import com.calrovo.galvovan.rewards.shared.presentation.cache.DigitalCardShippingAddress

class DigitalCardShippingAddressItem(
    override val content: DigitalCardShippingAddress
) : Item<ItemOrderDigitalShippingAddressBinding> {

    override val id: DigitalCardShippingAddress = content

    override val viewBindingProvider: ViewBindingProvider<ItemOrderDigitalShippingAddressBinding> =
        DigitalCardShippingAddressItemBindingProvider()

    override fun ItemOrderDigitalShippingAddressBinding.bindContent() {
        // isNotBlank treats an empty email and a whitespace-only one alike, so both hide the title
        // and address.
        if (content.email.isNotBlank()) {
            shippingTitle.visible()
            shippingEmail.visible()

            shippingTitle.setText(root.resources.getString(R.string.order_digital_shipping_info_title))
            shippingEmail.setText(content.email)
        } else {
            shippingTitle.gone()
            shippingEmail.gone()
        }
        // This is set outside the branch, so a blank email still fills the shipping_information
        // format with that blank text.
        digitalShippingInfoLayout.contentDescription = root.resources.getString(R.string.shipping_information, content.email)
    }
}
