/*
 * Builds the detail info texts for one screen type from string resources and publishes them with
 * setContent as soon as the view model is created. It starts from an empty content, picks three
 * strings for either marketplace or sweepstakes, and offers a close action that navigates back.
 */
package com.calrovo.galvovan.rallyrewards.presentation.common

import android.content.res.Resources
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.rallyrewards.navigation.models.RallyRewardsDetailInfoType
import com.calrovo.galvovan.rallyrewards.presentation.R

class RallyRewardsDetailInfoViewModel(
    private val resources: Resources,
    private val type: RallyRewardsDetailInfoType
) : BaseViewModel<RallyRewardsDetailInfoContent>(RallyRewardsDetailInfoContent()) {

    init {
        loadContent()
    }

    private fun loadContent() = with(resources) {
        // This when has no else branch, so adding a constant to the type stops compilation until a
        // matching case is added here.
        val content = when (type) {
            RallyRewardsDetailInfoType.MARKETPLACE -> {
                RallyRewardsDetailInfoContent(
                    title = getString(R.string.activity_reward),
                    firstBody = getString(R.string.with_activity_rewards),
                    secondBody = getString(R.string.once_you_completed_an_activity)
                )
            }
            RallyRewardsDetailInfoType.SWEEPSTAKES -> {
                RallyRewardsDetailInfoContent(
                    title = getString(R.string.sweepstakes_detail_info_title),
                    firstBody = getString(R.string.sweepstakes_detail_info_first_body),
                    secondBody = getString(R.string.sweepstakes_detail_info_second_body)
                )
            }
        }
        setContent(content)
    }

    fun onCloseClick() = navigateBack()
}
