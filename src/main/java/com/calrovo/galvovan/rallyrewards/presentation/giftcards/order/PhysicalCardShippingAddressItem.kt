/*
 * Binds a stored physical-card shipping address into its row, showing the name, two street lines
 * and a city-state-zip line, and forwards edit taps to a callback supplied by whoever creates the
 * item. Its rows are inflated through PhysicalCardShippingAddressBindingProvider.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.order

import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemOrderPhysicalShippingAddressBinding
import com.calrovo.galvovan.rewards.shared.presentation.cache.PhysicalCardShippingAddress

class PhysicalCardShippingAddressItem(
    override val content: PhysicalCardShippingAddress,
    private val onShippingAddressEditClicked: () -> Unit
) : Item<ItemOrderPhysicalShippingAddressBinding> {
    /**
     * The whole address is the id, so comparing ids follows PhysicalCardShippingAddress equality.
     */
    override val id = content

    override val viewBindingProvider: ViewBindingProvider<ItemOrderPhysicalShippingAddressBinding> =
        PhysicalCardShippingAddressBindingProvider()

    override fun ItemOrderPhysicalShippingAddressBinding.bindContent() {
        // With both names empty the joined text is a single space, which still counts as blank.
        shippingName.setAndVisibleIfNotBlank(content.firstName + " " + content.lastName)
        shippingStreetAddress.setAndVisibleIfNotBlank(content.streetAddress)
        shippingStreetAddress2.setAndVisibleIfNotBlank(content.streetAddress2)
        shippingCityStateZipCode.setAndVisibleIfNotBlank(
            root.resources.getString(
                R.string.gift_card_shipping_address_city_state_zip,
                content.city,
                content.state,
                content.zipCode
            )
        )

        // Set on every bind, replacing any earlier listener on the view.
        shippingEdit.setOnClickListener {
            onShippingAddressEditClicked()
        }

        physicalShippingInfoLayout.contentDescription =
            root.resources.getString(R.string.order_digital_shipping_info_title)
    }
}
