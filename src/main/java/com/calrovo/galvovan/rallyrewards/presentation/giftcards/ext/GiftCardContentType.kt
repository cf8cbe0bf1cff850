/*
 * Lists four gift card kinds: digital or physical, each either unredeemed or redeemed.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext

enum class GiftCardContentType {
    DIGITAL,
    PHYSICAL,
    REDEEMED_DIGITAL,
    REDEEMED_PHYSICAL
}
