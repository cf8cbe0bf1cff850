/*
 * Binds one reward choice to a row: its checked state, name, description, current badge and spoken
 * label. Taps on the row are passed back through onTypeClicked.
 */
package com.calrovo.galvovan.rallyrewards.presentation.choice

import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemChoiceRewardsSelectionBinding

/*
  ListItem implementation for the different reward choices in the selection screen
 */
internal class ChoiceRewardsSelectionItem(
    override val content: ChoiceRewardsTypeContent,
    private val onTypeClicked: (rewardsTypeSelected: ChoiceRewardsTypeContent) -> Unit
) : Item<ItemChoiceRewardsSelectionBinding> {

    /**
     * The reward type name is the row id, so two choices with the same name would share one id.
     */
    override val id = content.rewardTypeName

    override val viewBindingProvider = ViewBindingProvider(ItemChoiceRewardsSelectionBinding::inflate)

    override fun ItemChoiceRewardsSelectionBinding.bindContent() {
        // The click listener below only reports the tap, so the shown check changes only when new
        // content with an updated isSelected is bound.
        choiceRewardsSelect.isChecked = content.isSelected
        choiceRewardsTypeDisplayName.text = content.displayName
        choiceRewardsCurrent.visibleOnlyIf(content.isCurrent)
        choiceRewardsTypeDesc.text = content.selectionDesc
        choiceRewardsItemLayout.contentDescription = content.voText

        choiceRewardsItemLayout.setOnClickListener {
            onTypeClicked(content)
        }
    }
}
