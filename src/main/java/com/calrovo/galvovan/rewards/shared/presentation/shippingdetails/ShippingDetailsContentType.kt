/*
 * Lists the four content kinds the shipping details screen can take.
 */
package com.calrovo.galvovan.rewards.shared.presentation.shippingdetails

enum class ShippingDetailsContentType {
    GIFT_CARD_CHOICE,
    GIFT_CARD,
    SWEEPSTAKES,
    AUCTION
}
