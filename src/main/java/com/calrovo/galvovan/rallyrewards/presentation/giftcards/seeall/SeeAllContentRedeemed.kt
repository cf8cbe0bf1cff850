/*
 * Header data for a redeemed section. RedeemedGiftCardHeaderItem shows message only for
 * REDEEMED_PHYSICAL.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.seeall

import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.GiftCardContentType

data class SeeAllContentRedeemed(
    val title: String,
    val message: String,
    val type: GiftCardContentType
)
