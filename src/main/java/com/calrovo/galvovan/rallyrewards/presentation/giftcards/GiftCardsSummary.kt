/*
 * Holds a message and gift card order rows, and reset clears only the rows.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards

class GiftCardsSummary {
    var message: String = ""
    var giftCardOrderInfoList: List<GiftCardOrderInfo> = emptyList()

    fun reset() {
        giftCardOrderInfoList = emptyList()
    }
}
