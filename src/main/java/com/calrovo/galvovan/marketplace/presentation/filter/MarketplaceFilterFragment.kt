/*
 * Shows a marketplace filter screen where a seek bar picks a value within a range and a list of
 * categories can be toggled, with reset, apply, cancel and close actions. Each user action is
 * passed to MarketplaceFilterViewModel, which is built from the navigation argument's content
 * type. render receives MarketplaceFilterContent and pushes its range, selection and category list
 * into the views.
 */
package com.calrovo.galvovan.marketplace.presentation.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.navigation.fragment.navArgs
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.common.ui.recyclerview.VerticalMarginDecoration
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter
import com.calrovo.galvovan.marketplace.presentation.R
import com.calrovo.galvovan.marketplace.presentation.databinding.FragmentMarketplaceFilterBinding
import com.calrovo.galvovan.rewards.common.ui.model.MarketplaceSeeAllContentType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MarketplaceFilterFragment : BaseFragment<FragmentMarketplaceFilterBinding, MarketplaceFilterContent>() {

    private val navArgs: MarketplaceFilterFragmentArgs by navArgs()

    override val viewModel: MarketplaceFilterViewModel by viewModel {
        // valueOf throws IllegalArgumentException if navArgs.type matches no
        // MarketplaceSeeAllContentType constant, so a bad argument fails when the view model is
        // first created.
        parametersOf(MarketplaceSeeAllContentType.valueOf(navArgs.type))
    }

    private val adapter: ItemListAdapter by viewScoped { Item.listAdapter() }

    override fun viewBinding(inflater: LayoutInflater): FragmentMarketplaceFilterBinding {
        return FragmentMarketplaceFilterBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewBinding) {
            super.onViewCreated(view, savedInstanceState)
            filtersToolbar.setNavigationIcon(R.drawable.ic_close)
            filtersToolbar.setNavigationContentDescription(
                resources.getString(R.string.close)
            )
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
            seekbar.setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        // render sets progress in code, which also fires this callback with
                        // fromUser false; forwarding only user changes keeps render from echoing
                        // values back to the view model.
                        if (fromUser) {
                            viewModel.onSeekBarProgressChanged(progress)
                        }
                    }

                    // Only progress changes matter, so the touch start and stop callbacks do
                    // nothing.
                    override fun onStartTrackingTouch(seekBar: SeekBar) {}

                    override fun onStopTrackingTouch(seekBar: SeekBar) {}
                }
            )
        }
    }

    private fun setUpRecyclerView() {
        val categoryListRecylcerView = viewBinding.categoryListRecylcerView
        categoryListRecylcerView.adapter = adapter
        val context = categoryListRecylcerView.context
        categoryListRecylcerView.addItemDecoration(
            VerticalMarginDecoration(context, 16)
        )
    }

    override fun FragmentMarketplaceFilterBinding.render(content: MarketplaceFilterContent) {
        if (content.isVisible) {
            scrollviewFilters.visible()
            // Progress is set after max because SeekBar clamps progress to its range; with an old
            // range 0..100 and a new one 0..500, setting 300 first would clamp it to 100.
            seekbar.min = content.minRange
            seekbar.max = content.maxRange
            seekbar.progress = content.selectedValue
            // selectedValue picks the plural form, while selectedValueText is the text placed into
            // the string.
            rangeText.text = resources.getQuantityString(
                R.plurals.rally_coins_required,
                content.selectedValue,
                content.selectedValueText
            )
            seekbar.contentDescription = resources.getString(
                R.string.marketplace_filter_seek_bar_content_description,
                content.selectedValue
            )
            // Rows are resubmitted only when the content flags the categories as changed, so a
            // seek bar move does not rebuild the list.
            if (content.categoryListChanged) {
                adapter.submitList(content.categoryMap.asListItems())
            }
        } else {
            // Hidden content leaves the seek bar and list as they were.
            scrollviewFilters.gone()
        }
    }

    /**
     * Each entry becomes one row in map iteration order, and its click lambda captures that
     * entry's pair as it was when the list was built.
     */
    private fun Map<String, Boolean>.asListItems(): List<Item<*>> {
        return map { itemContent ->
            MarketplaceCategoryItem(itemContent.toPair()) {
                viewModel.onCategoryClicked(itemContent.toPair())
            }
        }
    }
}
