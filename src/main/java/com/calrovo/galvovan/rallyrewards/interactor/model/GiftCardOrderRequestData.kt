/*
 * Pairs a non-null list of order entries with an address form that may be null.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class GiftCardOrderRequestData(
    val orders: List<OrderRequestData>,
    val giftCardAddressFormData: GiftCardAddressFormData?
)
