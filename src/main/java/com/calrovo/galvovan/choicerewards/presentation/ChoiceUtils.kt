/*
 * Builds the text shown for a gift-card cart item. The disclaimer string depends on whether the
 * card is physical or digital. The delivery line is the email address for a digital card and an
 * upper-cased mailing address for a physical one.
 */
package com.calrovo.galvovan.choicerewards.presentation

import android.content.res.Resources

import com.calrovo.galvovan.common.ext.toUpperCaseLocalized
import com.calrovo.galvovan.rewards.shared.presentation.cache.ChoiceRewardCartItem
import com.calrovo.galvovan.rewards.shared.presentation.cache.GiftCardShippingAddress

fun getGiftCardItemDisclaimer(
    isPhysical: Boolean,
    resources: Resources
): String {
    return if (isPhysical) {
        resources.getString(R.string.choice_rewards_cart_item_physical_gift_cards_disclaimer_2)
    } else resources.getString(R.string.choice_rewards_cart_item_digital_gift_cards_disclaimer_2)
}

fun getAddressInfo(
    cartItem: ChoiceRewardCartItem.GiftCardCartItem,
    emailAddress: String
): String {
    return when (cartItem.address) {
        is GiftCardShippingAddress.DigitalCardAddress -> emailAddress
        is GiftCardShippingAddress.PhysicalCardAddress ->
            prepAddress(cartItem.address)
    }
}

private fun prepAddress(address: GiftCardShippingAddress.PhysicalCardAddress): String {
    with(address) {
        // Puts the name and street on separate lines, adds streetAddress2 only when it is
        // non-empty so no blank line appears, and ends with city, state and ZIP on one line, e.g.
        // "Ann Lee\n1 Main St\nSpringfield, IL 62701".
        val localTxtAddress = "$firstName $lastName\n$streetAddress\n"
            .let { if (streetAddress2.isNotEmpty()) "$it$streetAddress2\n" else it }
            .plus("$city, $state $zipCode")
        return localTxtAddress.toUpperCaseLocalized()
    }
}
