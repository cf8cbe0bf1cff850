/*
 * Shows a screen for choosing a rewards type and saves the choice. When it is created, it fetches
 * the rewards content and the user's current election at the same time and builds the screen
 * content from them. Taps rebuild the list so that only one entry is selected and each entry's
 * spoken text matches its state. Save sends the selected type's name to the interactor. An
 * interaction trace starts in init and ends when the first load finishes.
 */
package com.calrovo.galvovan.rallyrewards.presentation.choice

import android.annotation.SuppressLint
import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.interaction.InteractionTracker
import com.calrovo.galvovan.choicerewards.interactor.ChoiceRewardsInteractor
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.rallyrewards.presentation.R
import kotlinx.coroutines.async

internal class ChoiceRewardsSelectionViewModel(
    val interactor: ChoiceRewardsInteractor,
    private val resources: Resources,
    private val interactionTracker: InteractionTracker
) : BaseViewModel<ChoiceRewardsSelectionContent>(
    ChoiceRewardsSelectionContent(false, "", "", emptyList(), "", "", "")
) {

    /**
     * Tracking starts before loading, so the end call made when the load completes always has a
     * matching start.
     */
    init {
        trackInteraction()
        loadContent()
    }

    private fun loadContent() {
        setLoading()
        // invokeOnCompletion runs when the job completes normally, fails or is cancelled, so the
        // interaction is always closed.
        viewModelScope.interactorLaunch {
            // Both requests start before either is awaited, so they run at the same time.
            val rewardsContentDeferred = async { interactor.getConsolidatedChoiceRewardsData() }
            val userElectionDeferred = async { interactor.getUserElection() }

            val rewardsContent = rewardsContentDeferred.await()
            val userElection = userElectionDeferred.await()

            // If either result is null, the whole screen shows an error, even if the other result
            // loaded.
            if (rewardsContent != null && userElection != null) {
                content = ChoiceRewardsSelectionContent(
                        isVisible = true,
                        title = rewardsContent.changeRewardModalData?.title ?: "",
                        shortDesc = rewardsContent.changeRewardModalData?.shortDesc ?: "",
                        rewardsTypes = rewardsContent.rewardTypeDisplays?.asChoiceRewardsTypeContentList(
                            userElection.electedRewardType,
                            resources
                        )?.sortedBy { it.displayOrder } ?: listOf(),
                        ctaLabel = rewardsContent.changeRewardModalData?.ctaLabel ?: "",
                        miscTitle = rewardsContent.changeRewardModalData?.miscTitle ?: "",
                        miscDesc = rewardsContent.changeRewardModalData?.miscDesc ?: ""
                    )
                // Passes in the entry the mapped list already marks as selected, or null if there
                // is none, so every entry gets its spoken text. With null, every entry ends up
                // unselected.
                updateRewardsTypes(content.rewardsTypes.firstOrNull { it.isSelected })
            } else {
                setError()
            }
        }.invokeOnCompletion { trackInteraction(false) }
    }

    fun onChoiceRewardsTypeClicked(type: ChoiceRewardsTypeContent) = updateRewardsTypes(type)

    @SuppressLint("StringFormatMatches")
    private fun updateRewardsTypes(type: ChoiceRewardsTypeContent?) {
        val updatedList: MutableList<ChoiceRewardsTypeContent> = mutableListOf()
        for (index in content.rewardsTypes.indices) {
            val curType = content.rewardsTypes[index]
            // Data class equality compares every field, including voText and isSelected. The
            // argument must be an entry taken from the current list, or nothing matches.
            val isSelected = curType == type
            val displayName =
                if (curType.isCurrent) resources.getString(
                    R.string.choice_rewards_vo_current,
                    curType.displayName
                ) else curType.displayName
            val optionAccessibilityTemplate =
                if (isSelected) R.string.choice_rewards_selected else R.string.choice_rewards_not_selected
            val totalAccessibilityTemplate =
                R.string.choice_rewards_selection_vo_text_template
            // The list grows one entry per pass, so index always equals its size and this appends.
            // For the second of three entries, the spoken text gets 2, 3, the selected or
            // not-selected label and the description.
            updatedList.add(
                index,
                curType.copy(
                    isSelected = isSelected,
                    voText = resources.getString(
                        totalAccessibilityTemplate,
                        index + 1,
                        content.rewardsTypes.size,
                        resources.getString(optionAccessibilityTemplate, displayName),
                        curType.selectionDesc
                    )
                )
            )
        }
        content = content.copy(
                rewardsTypes = updatedList
            )
    }

    fun onSaveBtnClicked() {
        // If nothing is selected, nothing happens and loading is never shown.
        val selectedReward = content.rewardsTypes.firstOrNull {
            it.isSelected
        } ?: return
        setLoading()
        viewModelScope.interactorLaunch {
            val success = interactor.setUserElection(selectedReward.rewardTypeName)
            if (!success) {
                setError()
            } else {
                navigateBack()
            }
        }
    }

    private fun trackInteraction(start: Boolean = true) {
        if(start) {
            interactionTracker.startInteraction("Rewards Choice Rewards")
        } else {
            interactionTracker.endInteraction("Rewards Choice Rewards")
        }
    }

}
