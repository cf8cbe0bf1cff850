/*
 * Drives the marketplace filter screen: toolbar close, reset, apply and cancel clicks are
 * forwarded to the view model, and the seek bar snaps to the view model's step. render() applies
 * each MarketplaceFilterContent by showing or hiding the scroll view, setting the seek bar's
 * range, progress and label, and resubmitting the category list only when flagged.
 * minRangeOfSeekBar is written by render() and read by the seek bar listener. The listener keeps
 * the last snapped value and reports it to the view model only when a drag ends.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.filter

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.common.ui.recyclerview.Item
import com.calrovo.galvovan.common.ui.recyclerview.listAdapter
import com.calrovo.galvovan.common.ui.recyclerview.VerticalMarginDecoration
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.MarketplaceSeeAllContentType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Fragment for handling user interactions with marketplace filters
 */
internal class MarketplaceFilterFragment : BaseFragment<MarketplaceFilterContent>() {
    // override base fragment properties
    override val layoutId = R.layout.fragment_marketplace_filter
    /**
     * Built lazily by Koin with the nav argument parsed into the enum; valueOf throws
     * IllegalArgumentException if the string names no constant.
     */
    override val viewModel: MarketplaceFilterViewModel by viewModel {
        parametersOf(
            MarketplaceSeeAllContentType.valueOf(navArgs.type)
        )
    }

    // set up arg class utilizing the safe args plugin
    private val navArgs: MarketplaceFilterFragmentArgs by navArgs()

    private val adapter = listAdapter()
    /**
     * Lower bound from the last visible render, 0 until then. It is used only below Oreo, where
     * SeekBar.min is not available, to clamp progress by hand.
     */
    private var minRangeOfSeekBar = 0

    /**
     * Every listener set here reads viewModel, so the first click or progress change creates it if
     * render has not already done so.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // hook up back button behavior
        requireView().findViewById<Toolbar>(R.id.filters_toolbar).apply {
            navigationContentDescription = resources.getString(R.string.close)
            setNavigationOnClickListener {
                viewModel.onCloseClick()
            }
        }

        // set up sub view
        setUpRecyclerView()

        // set up behavior for various clicks
        requireView().findViewById<TextView>(R.id.reset_filters_text).setOnClickListener {
            viewModel.resetFilters()
        }
        requireView().findViewById<Button>(R.id.apply_filters_button).setOnClickListener {
            viewModel.applyFilters()
        }
        requireView().findViewById<Button>(R.id.cancel_button).setOnClickListener {
            viewModel.onCloseClick()
        }
        requireView().findViewById<AppCompatSeekBar>(R.id.seekbar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            // Last snapped value, kept between callbacks so onStopTrackingTouch can report it
            // after the drag.
            var stepProgress = 0

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // round down to the increment defined by viewModel

                stepProgress = progress / viewModel.step
                stepProgress *= viewModel.step

                // fix for android versions prior oreo
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O &&
                    stepProgress < minRangeOfSeekBar
                ) {
                    // Writing a different progress runs this callback again with the snapped
                    // value, which snaps to itself, so the updates settle.
                    seekBar.progress = minRangeOfSeekBar
                } else {
                    seekBar.progress = stepProgress
                }

                requireView().findViewById<TextView>(R.id.range_text).text = resources.getString(R.string.rally_coins_required, stepProgress.toString())

                // update seekbar content description
                seekBar.contentDescription = resources.getString(R.string.filter_seek_bar_content_description, stepProgress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // won't use this, but it's abstract so have to implement
            }

            /**
             * This function is called when the user is done swiping the seek bar
             * Report our changes out via the viewModel
             */
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Only the release of a drag reaches the view model; progress set by render()
                // updates stepProgress here but is never reported.
                viewModel.onSeeBarProgressChanged(stepProgress)
            }
        })
    }

    private fun setUpRecyclerView() {
        // Runs once per onViewCreated, so the 16 margin decoration is added once for each view.
        requireView().findViewById<RecyclerView>(R.id.category_list_recylcer_view).let { recyclerView ->
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(
                VerticalMarginDecoration(
                    recyclerView.context,
                    16
                )
            )
        }
    }

    override fun render(content: MarketplaceFilterContent) {
        if (content.isVisible) {
            requireView().findViewById<NestedScrollView>(R.id.scrollview_filters).visible()
            minRangeOfSeekBar = content.minRange

            // Fix for SDKs prior to Oreo
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Setting min before max and progress keeps the progress inside the new range on
                // Oreo and later.
                requireView().findViewById<AppCompatSeekBar>(R.id.seekbar).min = content.minRange
            }
            requireView().findViewById<AppCompatSeekBar>(R.id.seekbar).max = content.maxRange
            // This runs the listener above, which snaps the value to the step; the next line then
            // sets the label to the unsnapped selectedMaxValue.
            requireView().findViewById<AppCompatSeekBar>(R.id.seekbar).progress = content.selectedMaxValue
            requireView().findViewById<TextView>(R.id.range_text).text = resources.getString(R.string.rally_coins_required, content.selectedMaxValue.toString())

            // Skipping unchanged lists keeps repeated renders, such as seek bar updates, from
            // rebuilding the category items.
            if (content.categoryListChanged) {
                adapter.submitList(content.categoryMap.asListItems())
            }
        } else {
            requireView().findViewById<NestedScrollView>(R.id.scrollview_filters).gone()
        }
    }

    private fun Map<String, Boolean>.asListItems(): List<Item> {
        val list = mutableListOf<Item>()
        // Items follow the map's iteration order. Each click lambda captures its own mutable copy
        // of the checked state, so clicks toggle it locally without waiting for a new render.
        entries.forEach { entry ->
            var checked = entry.value
            list.add(
                MarketplaceCategoryItem(
                    Pair(entry.key, entry.value),
                    {
                        // Passes the key and the checked state as it was before this click.
                        viewModel.onCategoryClicked(Pair(entry.key, checked))
                        // A row starting checked sends true on the first click and false on the
                        // second. This local state is reset only when a new list is submitted.
                        checked = !checked
                    }
                )
            )
        }
        return list
    }
}
