package com.calrovo.galvovan.rallyrewards.presentation.giftcards

/**
 * The cart holds one with an empty email until one is set, and again after reset.
 */
data class DigitalCardShippingAddress(
    val email: String,
)
