package com.calrovo.galvovan.common.deeplink

import android.content.res.Resources
import com.calrovo.galvovan.common.R

object `InternalDeepLink$Rewards$RallyRewards$Auctions$Success` : InternalDeepLink() {
    /**
     * A fixed link with no parameters; one shared instance serves every caller.
     */
    override fun Resources.getValue(): String =
        getString(R.string.deep_link_rewards_auctions_success)
}
