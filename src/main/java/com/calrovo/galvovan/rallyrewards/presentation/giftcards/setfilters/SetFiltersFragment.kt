/*
 * Presents a filter panel with a category list and an amount slider, and passes each user action
 * to SetFiltersViewModel as one method call. Close, cancel, reset, apply, slider drags and
 * category taps each map to a single view-model call. render draws a SetFiltersContent: it sets
 * the slider bounds and value, the range text and, only when flagged, the category list. The view
 * model is built with a content type parsed from the navigation argument. The isUhc theme check
 * picks the close icon and the wording in the range text.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.setfilters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.navigation.fragment.navArgs
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.getTheme
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.common.ui.recyclerview.VerticalMarginDecoration
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentSetFiltersBinding
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.SeeAllContentType
import com.calrovo.galvovan.rallyrewards.presentation.util.getGiftCardWording
import com.calrovo.galvovan.rewards.common.ui.view.CategoryItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class SetFiltersFragment : BaseFragment<FragmentSetFiltersBinding, SetFiltersContent>() {

    private val navArgs by navArgs<SetFiltersFragmentArgs>()

    /**
     * SeeAllContentType.valueOf throws IllegalArgumentException if navArgs.type is not exactly a
     * constant name, so the argument must carry the enum name.
     */
    override val viewModel: SetFiltersViewModel by viewModel {
        parametersOf(SeeAllContentType.valueOf(navArgs.type))
    }

    private val adapter: ItemListAdapter by viewScoped { Item.listAdapter() }
    /**
     * Read once when the fragment is constructed, so a theme change afterwards is not reflected in
     * the icon or the wording.
     */
    private val isUhc = Ditto.getTheme().designSystem == DittoDesignSystem.ZALDATIX

    override fun viewBinding(inflater: LayoutInflater): FragmentSetFiltersBinding =
        FragmentSetFiltersBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = viewBinding
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            filtersToolbar.setNavigationIcon(if (isUhc) R.drawable.ic_close_white else R.drawable.ic_close)
            filtersToolbar.navigationContentDescription = resources.getString(R.string.close)
            // Both the toolbar close icon and the cancel button route to onCloseClick, so closing
            // behaves the same from either control.
            filtersToolbar.setNavigationOnClickListener {
                viewModel.onCloseClick()
            }
            setUpRecyclerView()
            resetFiltersText.setOnClickListener {
                viewModel.resetFilters()
            }
            applyFiltersButton.setOnClickListener {
                viewModel.applyFilters()
            }
            cancelButton.setOnClickListener {
                viewModel.onCloseClick()
            }
            seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // render assigns seekbar.progress itself, which fires this callback with
                    // fromUser false; skipping those calls keeps programmatic updates from being
                    // fed back to the view model.
                    if (fromUser) {
                        viewModel.onSeekBarProgressChanged(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }
    }

    private fun setUpRecyclerView() {
        viewBinding.apply {
            categoryListRecylcerView.adapter = adapter
            categoryListRecylcerView
                .addItemDecoration(VerticalMarginDecoration(categoryListRecylcerView.context, 16))
        }
    }

    override fun FragmentSetFiltersBinding.render(content: SetFiltersContent) {
        if (content.isVisible) {
            amountLabel.text = content.amountLabel
            scrollviewFilters.visible()
            // min and max are set before progress because SeekBar clamps progress to its current
            // range; with the default max of 100, a selectedValue of 1000 set first would be
            // clamped to 100.
            seekbar.min = content.minRange
            seekbar.max = content.maxRange
            seekbar.progress = content.selectedValue
            rangeText.text = resources.getString(
                R.string.gift_card_range,
                content.selectedValueText,
                getGiftCardWording(resources, isUhc, true)
            )
            // The description is built from the raw selectedValue number, while the visible range
            // text uses selectedValueText.
            seekbar.contentDescription = resources.getString(R.string.filter_seek_bar_content_description, content.selectedValue)
            // The list is resubmitted only when the state marks the categories as changed, so
            // slider-driven renders leave the adapter untouched.
            if (content.categoryListChanged) {
                adapter.submitList(content.categoryMap.asListItems())
            }
        } else {
            scrollviewFilters.gone()
        }
    }

    /**
     * Each category entry becomes one CategoryItem in map iteration order; a tap sends that
     * entry's own name and flag pair to the view model.
     */
    private fun Map<String, Boolean>.asListItems() = map { entry ->
        CategoryItem(entry.toPair()) {
            viewModel.onCategoryClicked(entry.toPair())
        }
    }
}
