package com.calrovo.galvovan.common.deeplink

import android.content.res.Resources
import com.calrovo.galvovan.common.R

data class `InternalDeepLink$Rewards$RallyRewards$Auctions$SeeAll`(
    private val type: String,
    private val title: String
) : InternalDeepLink() {
    /**
     * type and title go into the template exactly as given, replacing every occurrence.
     */
    override fun Resources.getValue(): String =
        getString(R.string.deep_link_rewards_auctions_see_all)
            .replace("{type}", type)
            .replace("{title}", title)

    override fun toString(): String = "SeeAll(type=$type, title=$title)"
}
