/*
 * Loads one category of sweepstakes when the view model is created and turns an item click into
 * navigation to its detail screen. The starting content holds the title and an empty list.
 * loadContent marks the state as loading and picks the interactor call that matches the type. It
 * then converts the result using the current time and replaces content with the list and type.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.seeall

import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.rallyrewards.interactor.SweepstakesInteractor
import com.calrovo.galvovan.rallyrewards.navigation.models.SweepstakesType
import com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.ext.toSweepstakesContentList
import com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.landing.SweepstakesLandingFragmentDirections
import org.threeten.bp.LocalDateTime

class SweepstakesSeeAllViewModel(
    private val type: SweepstakesType,
    title: String,
    private val interactor: SweepstakesInteractor
) : BaseViewModel<SweepstakesSeeAllContent>(
    SweepstakesSeeAllContent(
        title = title,
        sweepstakesContentList = emptyList()
    )
) {

    init {
        // Fetching begins during construction, so observers first see the empty list with loading
        // set.
        loadContent()
    }

    private fun loadContent() {
        setLoading()
        viewModelScope.interactorLaunch {

            val result = when (type) {
                SweepstakesType.SPECIAL_REWARDS -> interactor.getSpecialRewardsSweepstakes()
                SweepstakesType.ACTIVITY_REWARDS -> interactor.getActivitySweepstakes()
                SweepstakesType.ALL -> interactor.getAllSweepstakes()
                SweepstakesType.COMPLETED -> interactor.getCompletedSweepstakes()
            }
            // The time is read after the fetch returns, so the list is built against the moment
            // the data arrived.
            val today = LocalDateTime.now()

            // copy keeps the title from the initial content while filling in the list and type.
            content = content.copy(
                sweepstakesContentList = result.toSweepstakesContentList(today),
                type = type
            )
        }
    }

    /**
     * The type parameter shadows the class property, so navigation uses the clicked item's type.
     */
    fun onItemClicked(id: String, type: SweepstakesType) {
        when (type) {
            SweepstakesType.COMPLETED -> {
                navigate(SweepstakesLandingFragmentDirections.toSweepstakesDetailFragment(id, type))
            }
            else -> {
                navigate(SweepstakesLandingFragmentDirections.toSweepstakesDetailFragment(id, type))
            }
        }
    }
}
