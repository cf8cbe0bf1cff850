package com.calrovo.galvovan.common.deeplink

import android.content.res.Resources
import com.calrovo.galvovan.common.R

data class `InternalDeepLink$Rewards$RallyRewards$Donations$Detail`(
    private val donationPeriodId: String,
    private val charityId: String
) : InternalDeepLink() {
    /**
     * Both ids are substituted as given; an empty id leaves nothing where its placeholder stood.
     */
    override fun Resources.getValue(): String =
        getString(R.string.deep_link_rewards_donations_detail)
            .replace("{donationPeriodId}", donationPeriodId)
            .replace("{charityId}", charityId)

    override fun toString(): String =
        "Detail(donationPeriodId=$donationPeriodId, charityId=$charityId)"
}
