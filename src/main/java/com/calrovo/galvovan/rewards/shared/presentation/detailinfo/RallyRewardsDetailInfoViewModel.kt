/*
 * Builds the fixed text of a rewards info screen from string resources, choosing it by the type
 * given at construction. BaseViewModel starts with blank content, and init replaces it once. The
 * close action returns through the base class's navigateBack.
 */
package com.calrovo.galvovan.rewards.shared.presentation.detailinfo

import android.content.res.Resources
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.rewards.shared.presentation.R
import com.calrovo.galvovan.rewards.shared.presentation.models.RallyRewardsDetailInfoType

class RallyRewardsDetailInfoViewModel(
    private val resources: Resources,
    private val type: RallyRewardsDetailInfoType,
) : BaseViewModel<RallyRewardsDetailInfoContent>(RallyRewardsDetailInfoContent()) {

    /**
     * Runs after both constructor properties are assigned, so content is filled before the
     * constructor returns.
     */
    init {
        loadContent()
    }

    private fun loadContent() {
        // This when is used as a value and has no else branch, so adding a type value stops
        // compilation until it is given text here.
        content = when (type) {
                RallyRewardsDetailInfoType.MARKETPLACE -> {
                    RallyRewardsDetailInfoContent(
                        title = resources.getString(R.string.activity_reward),
                        firstBody = resources.getString(R.string.with_activity_rewards),
                        secondBody = resources.getString(R.string.once_you_completed_an_activity),
                    )
                }
                // No secondBody is passed, so it keeps its empty default.
                RallyRewardsDetailInfoType.SWEEPSTAKES -> {
                    RallyRewardsDetailInfoContent(
                        title = resources.getString(R.string.sweepstakes_detail_info_title),
                        firstBody = resources.getString(R.string.sweepstakes_detail_info_first_body),
                    )
                }
            }
    }

    /**
     * Leaves this screen without changing content.
     */
    fun onCloseClick() {
        navigateBack()
    }
}
