package com.calrovo.galvovan.common.deeplink

import android.content.res.Resources
import com.calrovo.galvovan.common.R

data class `InternalDeepLink$Rewards$RallyRewards$Donations$SeeAll`(
    private val type: String,
    private val title: String
) : InternalDeepLink() {
    /**
     * Same substitution as the auctions SeeAll link, but built from the donations template.
     */
    override fun Resources.getValue(): String =
        getString(R.string.deep_link_rewards_donations_see_all)
            .replace("{type}", type)
            .replace("{title}", title)

    override fun toString(): String = "SeeAll(type=$type, title=$title)"
}
