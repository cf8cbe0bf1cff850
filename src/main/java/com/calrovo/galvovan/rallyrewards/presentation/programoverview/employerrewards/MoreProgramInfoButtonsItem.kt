/*
 * Binds a row of two tappable entries, program details and past activities, to a
 * MoreProgramInfoButtonsContent. Clicks are not handled here. Each listener forwards to a callback
 * carried in the content. The content also supplies the label text, the accessibility descriptions
 * and a flag that hides the past-activities group.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards

import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemMoreProgramInfoButtonsBinding
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards.EmployerRewardsItemContent.MoreProgramInfoButtonsContent

class MoreProgramInfoButtonsItem(
    override val content: MoreProgramInfoButtonsContent,
) : EmployerRewardsItem<ItemMoreProgramInfoButtonsBinding> {

    /**
     * The content object itself serves as the item id.
     */
    override val id: MoreProgramInfoButtonsContent = content

    override fun ItemMoreProgramInfoButtonsBinding.bindContent() {
        programDetailsClickableView.setOnClickListener {
            content.onProgramDetailsClicked()
        }
        programDetailsText.contentDescription = content.programDetailsTextContentDescription

        pastActivitiesClickableView.setOnClickListener {
            content.onPastActivitiesClicked()
        }
        pastActivitiesText.setText(content.pastActivitiesCtaText)

        // The flag says hide, while the helper takes the visible state, so the value is negated:
        // false in hidePastActivitiesButton means the group is shown.
        pastActivitiesBtnGroup.setVisibleElseGone(!content.hidePastActivitiesButton)
        pastActivitiesChevron.contentDescription = content.pastActivitiesChevronContentDescription
    }

    override val viewBindingProvider: ViewBindingProvider<ItemMoreProgramInfoButtonsBinding> =
        ViewBindingProvider(ItemMoreProgramInfoButtonsBinding::inflate)
}
