/*
 * Email address where digital gift cards are delivered.
 */
package com.calrovo.galvovan.rewards.shared.presentation.cache

data class DigitalCardShippingAddress(
    val email: String,
)
