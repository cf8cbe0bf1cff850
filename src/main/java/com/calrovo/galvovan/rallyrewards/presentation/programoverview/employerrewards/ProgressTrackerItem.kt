/*
 * Binds the progress tracker card. bindContent hands everything to one helper. The helper first
 * toggles the bar group, bonus amount and grand total from trackerTypeToShow. It then fills
 * labels, bar bounds and totals from trackerStringsToShow and sets the bar position from
 * progressPercentage. Texts are written whether or not their view is visible, so hidden views
 * still hold the current item's values.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards

import androidx.core.view.isVisible
import com.calrovo.galvovan.common.ui.ext.setCustomAccessibility
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemProgressTrackerBinding
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards.EmployerRewardsItemContent.ProgressTrackerContent

class ProgressTrackerItem(
    override val content: ProgressTrackerContent
) : EmployerRewardsItem<ItemProgressTrackerBinding>,
    EmployerRewardsTrackerWidgetItem<ItemProgressTrackerBinding> {

    /**
     * The content object itself is the id, so items are told apart by their content value.
     */
    override val id: ProgressTrackerContent = content

    override fun ItemProgressTrackerBinding.bindContent() {
        showOrHidePrimaryProgressTracker(this, content)
    }

    /**
     * The content parameter shadows the property of the same name. bindContent passes the
     * property, so both refer to the same object.
     */
    private fun showOrHidePrimaryProgressTracker(
        binding: ItemProgressTrackerBinding,
        content: ProgressTrackerContent
    ) = with(binding) {
        // isVisible set to false makes a view GONE, so hidden parts take no layout space.
        progressTrackerProgressBarGroup.isVisible = content.trackerTypeToShow.showProgressBarTracker
        progressTrackerPrimaryBonusAmount.isVisible = content.trackerTypeToShow.showPrimaryBonusAmount
        progressTrackerPrimaryGrandTotalAmount.isVisible = content.trackerTypeToShow.showPrimaryGrandTotalAmount

        progressTrackerAwardEarnedLabel.setText(content.trackerStringsToShow.awardEarnedLabel)
        progressTrackerAwardEarnedAmount.setText(content.trackerStringsToShow.awardEarnedAmount)

        // The value goes straight to the ProgressBar, which clamps anything outside its min to max
        // range, so the percentage is not range-checked here.
        progressTrackerProgressBar.progress = content.progressPercentage

        progressTrackerProgressBarMax.setText(content.trackerStringsToShow.maxAmount)
        progressTrackerProgressBarMin.setText(content.trackerStringsToShow.minAmount)

        // The min and max labels get spoken descriptions built from string resources, with the
        // same amount text that is shown in the label substituted in.
        progressTrackerProgressBarMin.contentDescription =
            root.context.getString(R.string.x_minimum, content.trackerStringsToShow.minAmount)
        progressTrackerProgressBarMax.contentDescription =
            root.context.getString(R.string.x_maximum, content.trackerStringsToShow.maxAmount)

        progressTrackerPrimaryGrandTotalAmount.setText(content.trackerStringsToShow.grandTotalAmount)
        progressTrackerPrimaryBonusAmount.setText(content.trackerStringsToShow.bonusAmount)

        // add accessibility content description if needed
        content.trackerStringsToShow.progressBarContentDescription?.let {
            // This runs only when a description is supplied. With null, this call leaves the bar's
            // accessibility unchanged.
            progressTrackerProgressBar.setCustomAccessibility(true) {
                it
            }
        }

        // with returns its last expression, so this keeps the helper's return type Unit.
        Unit
    }

    override val viewBindingProvider: ViewBindingProvider<ItemProgressTrackerBinding> =
        ViewBindingProvider(ItemProgressTrackerBinding::inflate)
}
