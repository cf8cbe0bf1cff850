package com.calrovo.galvovan.common.deeplink

import android.content.res.Resources
import com.calrovo.galvovan.common.R

object `InternalDeepLink$Rewards$GiftCardsOrderSummary` : InternalDeepLink() {
    /**
     * No placeholders are filled; the resource string is returned as stored.
     */
    override fun Resources.getValue(): String =
        getString(R.string.deep_link_rewards_gift_cards_order_summary)
}
