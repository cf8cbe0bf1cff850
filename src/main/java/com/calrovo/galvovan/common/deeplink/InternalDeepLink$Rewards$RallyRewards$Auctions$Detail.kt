package com.calrovo.galvovan.common.deeplink

import android.content.res.Resources
import com.calrovo.galvovan.common.R

data class `InternalDeepLink$Rewards$RallyRewards$Auctions$Detail`(
    private val auctionItemId: String,
    private val type: String,
    private val userWon: Boolean
) : InternalDeepLink() {
    /**
     * userWon becomes "true" or "false"; auctionItemId and type are inserted exactly as given,
     * with no encoding.
     */
    override fun Resources.getValue(): String =
        getString(R.string.deep_link_rewards_auctions_details)
            .replace("{auctionItemId}", auctionItemId)
            .replace("{type}", type)
            .replace("{userWon}", userWon.toString())

    override fun toString(): String =
        "Detail(auctionItemId=$auctionItemId, type=$type, userWon=$userWon)"
}
