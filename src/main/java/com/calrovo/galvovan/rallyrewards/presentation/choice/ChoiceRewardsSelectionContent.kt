package com.calrovo.galvovan.rallyrewards.presentation.choice

import android.content.res.Resources
import com.calrovo.galvovan.choicerewards.interactor.model.RewardTypeDisplaysData
import com.calrovo.galvovan.choicerewards.presentation.R

/**
 * View state content for choice rewards selection screen
 */
internal data class ChoiceRewardsSelectionContent(
    val isVisible: Boolean,
    // Title of choice rewards selection screen
    val title: String,
    // Choice rewards selection screen short description
    val shortDesc: String,
    // ChoiceRewardsTypeContent that shows information for each reward selection item
    val rewardsTypes: List<ChoiceRewardsTypeContent>,
    // CTA button label
    val ctaLabel: String,
    // Miscellaneous information title
    val miscTitle: String,
    // Miscellaneous information description
    val miscDesc: String
)

/**
 * Helper method to convert list of ChoiceRewardsTypeContent to [ChoiceRewardsSelectionItem]
 *
 * @param onTypeClicked - callback that handles click action for each [ChoiceRewardsSelectionItem]
 */
internal fun List<ChoiceRewardsTypeContent>.asListItems(
    onTypeClicked: (rewardsType: ChoiceRewardsTypeContent) -> Unit
): List<ChoiceRewardsSelectionItem> = map { ChoiceRewardsSelectionItem(it, onTypeClicked) }

/**
 * Helper method to convert RewardTypeDisplaysData list to list of ChoiceRewardsTypeContent
 */
internal fun List<RewardTypeDisplaysData>.asChoiceRewardsTypeContentList(
    electedRewardType: String,
    resources: Resources
): List<ChoiceRewardsTypeContent> {
    // Index is assigned after filtering, so it counts only electable reward types.
    return this.filter { it.isElectable }.mapIndexed { index, reward ->
        // Show "current" indicator if reward type is the reward that is elected
        val isCurrent = (reward.rewardType.value == electedRewardType)

        // create voice over text label depending on whether selection is current elected or not
        val voText = if (isCurrent) {
            // The current item's label nests the "current" wording inside the "selected" wording.
            resources.getString(
                R.string.choice_rewards_selected,
                resources.getString(
                    R.string.choice_rewards_vo_current,
                    reward.displayLongName ?: ""
                )
            )
        } else {
            resources.getString(
                R.string.choice_rewards_not_selected,
                reward.displayLongName ?: ""
            )
        }

        // Position in the voice-over text is 1-based: the first electable item gets index + 1 = 1.
        // A missing display order falls back to 0.
        ChoiceRewardsTypeContent(
            rewardTypeName = reward.rewardType.value,
            displayName = reward.displayName ?: "",
            selectionDesc = reward.selectionDesc ?: "",
            isCurrent = isCurrent,
            isSelected = isCurrent, // should only select the current item when initially loaded
            voText = resources.getString(
                R.string.choice_rewards_selection_vo_text_template,
                (index + 1),
                this.count { it.isElectable },
                voText,
                reward.selectionDesc ?: ""
            ),
            displayOrder = reward.displayOrder ?: 0
        )
    }
}
