/*
 * Result of a gift card brands call, with a success flag, a message and a nullable brand list.
 */
package com.calrovo.galvovan.rewards.network.model

data class ChoiceGiftCardsResponse(
    val success: Boolean,
    val message: String,
    val brands: List<ChoiceGiftCardBrandsResponse>?
)
