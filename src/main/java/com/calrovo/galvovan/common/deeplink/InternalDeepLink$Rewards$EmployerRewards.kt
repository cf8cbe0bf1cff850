package com.calrovo.galvovan.common.deeplink

import android.content.res.Resources
import com.calrovo.galvovan.common.R

object `InternalDeepLink$Rewards$EmployerRewards` : InternalDeepLink() {
    /**
     * Everything from the last '?' onward is cut off; a template without '?' comes back unchanged.
     */
    override fun Resources.getValue(): String {
        return getString(R.string.deep_link_rewards_path)
            .replace(
                "{targetPath}",
                InternalDeepLink.RewardsSection.EMPLOYER_REWARDS.value
            )
            .substringBeforeLast('?') // remove query parameter from the string
    }
}
