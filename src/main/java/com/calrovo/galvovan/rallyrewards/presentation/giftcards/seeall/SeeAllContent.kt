/*
 * Title, message, type and the see-all button's accessibility description for one see-all section.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.seeall

import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.SeeAllContentType

data class SeeAllContent(
    val title: String,
    val message: String,
    val type: SeeAllContentType,
    val seeAllButtonContentDescription: String
)
