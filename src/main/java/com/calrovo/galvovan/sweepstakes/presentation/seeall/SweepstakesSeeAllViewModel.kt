/*
 * Loads the sweepstakes for one type as soon as it is created, and turns item clicks into
 * navigation to a detail deep link. Content starts with only the title and an empty list. The load
 * then fills in the list and the type together, and the screen waits for that type before it shows
 * any items.
 */
package com.calrovo.galvovan.sweepstakes.presentation.seeall

import android.content.res.Resources
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.rallyrewards.interactor.SweepstakesInteractor
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardStatus
import com.calrovo.galvovan.rewards.common.ui.model.SweepstakesType
import com.calrovo.galvovan.sweepstakes.presentation.ext.toSweepstakesContentList

class SweepstakesSeeAllViewModel(
    private val type: SweepstakesType,
    title: String,
    private val interactor: SweepstakesInteractor,
    private val resources: Resources
) : BaseViewModel<SweepstakesSeeAllContent>(SweepstakesSeeAllContent(title = title, sweepstakesContentList = emptyList())) {

    init {
        loadContent()
    }

    private fun loadContent() {
        // Loading is flagged before the coroutine starts, so the state is set even before the
        // interactor call begins.
        setLoading()
        viewModelScope.interactorLaunch {
            // Each of the four types maps to its own interactor call.
            val sweepstakesResult = when (type) {
                SweepstakesType.SPECIAL_REWARDS -> interactor.getSpecialRewardsSweepstakes()
                SweepstakesType.ACTIVITY_REWARDS -> interactor.getActivitySweepstakes()
                SweepstakesType.ALL -> interactor.getAllSweepstakes()
                SweepstakesType.COMPLETED -> interactor.getCompletedSweepstakes()
            }
            // The type is set in the same copy as the list, so the fragment never sees a type
            // without the items built from this result.
            content = content.copy(
                sweepstakesContentList = sweepstakesResult.toSweepstakesContentList(resources),
                type = type
            )
        }
    }

    fun onItemClicked(id: String, type: SweepstakesType, eligibility: String?, rewardStatus: RewardStatus?) {
        // Completed entries open details only when the reward status is WON, and a null or any
        // other status does nothing. The third detail argument is true only when eligibility
        // equals "activity_based", so a null eligibility gives false.
        if (type == SweepstakesType.COMPLETED) {
            if (rewardStatus == RewardStatus.WON) {
                navigate(InternalDeepLink.Rewards.RallyRewards.Sweepstakes.Detail(id, type.name, eligibility == "activity_based"))
            } // does nothing unless won
        } else {
        navigate(InternalDeepLink.Rewards.RallyRewards.Sweepstakes.Detail(id, type.name, eligibility == "activity_based")) }
    }
}
