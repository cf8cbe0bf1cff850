/*
 * Shows a filter screen for choice rewards, with an amount slider and a list of category toggles,
 * as a BaseFragment. The view model is built from the reward type read from the navigation
 * arguments. Clicks, slider drags and category taps are passed to the view model. The overridden
 * render method then redraws the slider, labels and category list from each
 * ChoiceRewardFilterContent it receives.
 */
package com.calrovo.galvovan.choicerewards.presentation.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.navigation.fragment.navArgs
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.choicerewards.presentation.R
import com.calrovo.galvovan.choicerewards.presentation.databinding.FragmentChoiceRewardFilterBinding
import com.calrovo.galvovan.choicerewards.presentation.model.ChoiceRewardType
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.common.ui.recyclerview.VerticalMarginDecoration
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter
import com.calrovo.galvovan.rewards.common.ui.view.CategoryItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class ChoiceRewardFilterFragment : BaseFragment<FragmentChoiceRewardFilterBinding, ChoiceRewardFilterContent>() {

    private val navArgs: ChoiceRewardFilterFragmentArgs by navArgs()

    /**
     * ChoiceRewardType.valueOf throws IllegalArgumentException if the rewardType string matches no
     * constant name, so the argument must be an exact enum name.
     */
    override val viewModel: ChoiceRewardFilterViewModel by viewModel {
        parametersOf(ChoiceRewardType.valueOf(navArgs.rewardType))
    }

    override val amplitudeEventInfo = AmplitudeEventInfo(
        "GiftCardFilterModal",
        listOf(PageTag.CHOICE_REWARDS)
    )

    private val adapter: ItemListAdapter by viewScoped {
        Item.listAdapter()
    }

    override fun viewBinding(inflater: LayoutInflater) = FragmentChoiceRewardFilterBinding.inflate(
        inflater
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(viewBinding) {
        super.onViewCreated(view, savedInstanceState)

        filtersToolbar.setNavigationContentDescription(resources.getString(R.string.close))
        filtersToolbar.setNavigationOnClickListener { viewModel.onCloseClick() }
        resetFiltersText.setOnClickListener { viewModel.resetFilters() }
        applyFiltersButton.setOnClickListener { viewModel.applyFilters() }
        cancelButton.setOnClickListener { viewModel.onCloseClick() }
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user reach the view model. render also sets progress from
                // code, which fires this callback with fromUser false, and forwarding that would
                // send the rendered value straight back.
                if (fromUser) {
                    viewModel.onSeekBarProgressChanged(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        viewBinding.categoryListRecylcerView.apply {
            adapter = this@ChoiceRewardFilterFragment.adapter
            addItemDecoration(VerticalMarginDecoration(context, 16))
        }
    }

    override fun FragmentChoiceRewardFilterBinding.render(
        content: ChoiceRewardFilterContent
    ) {
        if (content.isVisible) {
            amountLabel.text = content.amountLabel
            scrollviewFilters.visible()

            // min and max are set before progress so the new value is clamped into the new range,
            // not the old one.
            seekbar.min = content.minRange
            seekbar.max = content.maxRange
            seekbar.progress = content.selectedValue
            rangeText.text = content.rangeText
            seekbar.contentDescription = content.seekBarContentDescription

            // The category list is resubmitted only when the content flags a change, so re-renders
            // caused by slider moves leave the existing items alone.
            if (content.categoryListChanged) {
                adapter.submitList(content.categoryMap.asListItems())
            }

            // The divider, label and list are shown or hidden together, all based on whether any
            // categories exist.
            divider3.visibleOnlyIf(content.categoryMap.isNotEmpty())
            categoryLabelText.visibleOnlyIf(content.categoryMap.isNotEmpty())
            categoryListRecylcerView.visibleOnlyIf(content.categoryMap.isNotEmpty())
        } else {
            // When content is not visible, only the container is hidden and no other view is
            // updated.
            scrollviewFilters.gone()
        }
    }

    /**
     * Each map entry becomes one CategoryItem holding the name and its selected flag. The click
     * handler sends the pair captured when the list was built, so {"Food" to true} reports
     * ("Food", true) until a changed list is submitted.
     */
    private fun Map<String, Boolean>.asListItems(): List<Item<*>> {
        return map { categoryEntry ->
            CategoryItem(categoryEntry.key to categoryEntry.value) {
                viewModel.onCategoryClicked(categoryEntry.key to categoryEntry.value)
            }
        }
    }
}
