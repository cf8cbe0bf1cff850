/*
 * Holds only a success flag and message, with no payload.
 */
package com.calrovo.galvovan.rewards.network.model

data class GiftCardEligibilityResponse(
    val success: Boolean,
    val message: String
)
