/*
 * Names the three gift card groups that a header's see-all action can report.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext

enum class SeeAllContentType {
    DIGITAL, PHYSICAL, REDEEMED
}
