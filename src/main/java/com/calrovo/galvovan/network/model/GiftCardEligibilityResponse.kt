/*
 * Carries only a success flag and a message, with no further payload.
 */
package com.calrovo.galvovan.network.model

data class GiftCardEligibilityResponse(
    val success: Boolean,
    val message: String
)
