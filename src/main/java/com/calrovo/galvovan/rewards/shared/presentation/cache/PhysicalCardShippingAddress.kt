/*
 * Mailing details for physical gift cards; the cart's field for this address stays null until it
 * is assigned.
 */
package com.calrovo.galvovan.rewards.shared.presentation.cache

data class PhysicalCardShippingAddress(
    val firstName: String,
    val lastName: String,
    val streetAddress: String,
    val streetAddress2: String,
    val city: String,
    val state: String,
    val zipCode: String,
    val country: String
)
