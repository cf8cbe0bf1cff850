/*
 * Lists the two shipping details content types: gift card and sweepstakes.
 */
package com.calrovo.galvovan.rallyrewards.presentation.shippingdetails

enum class ShippingDetailsContentType {
    GIFT_CARD,
    SWEEPSTAKES
}
