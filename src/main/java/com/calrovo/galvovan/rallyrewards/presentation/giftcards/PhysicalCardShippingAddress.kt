/*
 * Postal details for shipping physical gift cards, from the recipient's name through the country.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards

data class PhysicalCardShippingAddress(
    val firstName: String,
    val lastName: String,
    val streetAddress: String,
    val streetAddress2: String,
    val city: String,
    val state: String,
    val zipCode: String,
    val country: String,
)
