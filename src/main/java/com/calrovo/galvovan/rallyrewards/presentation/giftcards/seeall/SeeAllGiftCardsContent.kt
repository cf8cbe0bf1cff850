/*
 * State for a see-all gift card screen. Only type must be given, since every other field has a
 * default. The list defaults to null rather than to an empty list.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.seeall

import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.GiftCardContent
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.SeeAllContentType

data class SeeAllGiftCardsContent (
    val isVisible: Boolean = false,
    val title: String = "",
    val type: SeeAllContentType,
    val showNoResultsMessage: Boolean = false,
    val filterMessage: String = "",
    val giftCardContentList: List<GiftCardContent>? = null,
    val scrollToTop: Boolean = false
)
