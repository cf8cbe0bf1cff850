/*
 * Models where a gift card is sent: either an email for a digital card or a full mailing address
 * for a physical card.
 */
package com.calrovo.galvovan.rewards.shared.presentation.cache

sealed class GiftCardShippingAddress {
    /**
     * The email is private, so outside code can't read it back, but the data class's equals and
     * toString still include it.
     */
    data class DigitalCardAddress(private val email: String): GiftCardShippingAddress()
    data class PhysicalCardAddress(
        val firstName: String,
        val lastName: String,
        val streetAddress: String,
        val streetAddress2: String,
        val city: String,
        val state: String,
        val zipCode: String,
        val country: String
    ): GiftCardShippingAddress()
}
