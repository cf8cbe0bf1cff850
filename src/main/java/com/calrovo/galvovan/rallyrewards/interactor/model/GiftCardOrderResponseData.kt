/*
 * Carries an order result's two flags, a private message and optional card details.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class GiftCardOrderResponseData(
    val success: Boolean,
    private val message: String?,
    val requestSavedAndWillBeRetried: Boolean,
    val giftCardResponseData: GiftCardResponseData?
)
