/*
 * Shows a gym search screen whose toolbar switches between filtering results and entering an
 * address, with every change of state supplied by the view model as a GymSearchContent. The
 * navigation arguments seed the view model at creation, and onViewCreated wires up the toolbar,
 * the list and the click listeners. render then applies each content: it shows one edit text,
 * attaches only that field's text watcher, and sends list items to the adapter. Text edits, clicks
 * and list callbacks all report back to the view model.
 */
package com.calrovo.galvovan.gymcheckin.presentation

import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.hideKeyboard
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.gymcheckin.presentation.databinding.FragmentGymSearchBinding
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class GymSearchFragment :
    BaseFragment<FragmentGymSearchBinding, GymSearchContent>() {
    private val navArgs by navArgs<GymSearchFragmentArgs>()
    override val viewModel: GymSearchViewModel by viewModel {
        // These arguments are positional, so their order (latitude, longitude, configId) must
        // match the parameters the view model is built with.
        parametersOf(navArgs.latitude, navArgs.longitude, navArgs.configId)
    }

    override fun viewBinding(inflater: LayoutInflater) = FragmentGymSearchBinding.inflate(inflater)

    private val adapter: ItemListAdapter by viewScoped { ItemListAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()
        setupClickListeners()
    }

    override fun onDestroyView() {
        // The keyboard is hidden while the view still exists; a detached fragment has a null
        // activity, so the call is skipped.
        activity?.hideKeyboard()
        super.onDestroyView()
    }

    override fun FragmentGymSearchBinding.render(content: GymSearchContent) {
        filterEditText.visibleOnlyIf(content.toolbarInput == ToolbarInput.FILTER_SEARCH_RESULTS)
        // Removing before the conditional add keeps a watcher from being attached twice over
        // repeated renders. It also leaves a hidden field's typing unreported. On the first
        // render, reading the lazy property registers the watcher, this remove drops it again, and
        // only the add below reattaches it.
        filterEditText.removeTextChangedListener(filterTextWatcher)
        if (content.toolbarInput == ToolbarInput.FILTER_SEARCH_RESULTS) {
            filterEditText.addTextChangedListener(filterTextWatcher)
        }
        addressEditText.visibleOnlyIf(content.toolbarInput == ToolbarInput.ADDRESS_SEARCH)
        addressEditText.removeTextChangedListener(addressAutocompleteTextWatcher)
        if (content.toolbarInput == ToolbarInput.ADDRESS_SEARCH) {
            addressEditText.addTextChangedListener(addressAutocompleteTextWatcher)
        }
        toolbarCancelButton.visibleOnlyIf(content.showToolbarCancel)
        // Cancel clears only the active field, and the attached watcher then reports the empty
        // text to the view model.
        when (content.toolbarInput) {
            ToolbarInput.FILTER_SEARCH_RESULTS -> {
                toolbarCancelButton.setOnClickListener { filterEditText.text?.clear() }
            }
            ToolbarInput.ADDRESS_SEARCH -> {
                toolbarCancelButton.setOnClickListener { addressEditText.text?.clear() }
            }
            else -> Unit
        }

        selectedSearchLocationIcon.visibleOnlyIf(content.locationButton is LocationButton.SelectedLocation)
        selectedSearchLocationButton.visibleOnlyIf(content.locationButton is LocationButton.SelectedLocation)
        // Falls back to an empty label when no location is selected; the button is hidden in that
        // case anyway.
        selectedSearchLocationButton.text =
            (content.locationButton as? LocationButton.SelectedLocation)?.text ?: ""
        useCurrentLocationIcon.visibleOnlyIf(content.locationButton == LocationButton.UseCurrentLocation)
        useCurrentLocationButton.visibleOnlyIf(content.locationButton == LocationButton.UseCurrentLocation)

        adapter.submitList(content.toListItems())
    }

    /**
     * The lazy block runs on first access, and doAfterTextChanged both registers the watcher on
     * filterEditText and returns it, so render can detach and reattach the same instance.
     */
    private val filterTextWatcher: TextWatcher by lazy(LazyThreadSafetyMode.NONE) {
        viewBinding.filterEditText.doAfterTextChanged {
            // A null Editable is ignored rather than reported as empty input.
            it?.toString()?.let { input -> viewModel.onFilterInputChange(input) }
        }
    }

    private val addressAutocompleteTextWatcher: TextWatcher by lazy(LazyThreadSafetyMode.NONE) {
        viewBinding.addressEditText.doAfterTextChanged {
            it?.toString()?.let { input -> viewModel.onAddressInputChange(input) }
        }
    }

    private fun setupToolbar() {
        viewBinding.gymSearchToolbar.apply {
            // A fully progressed drawer arrow is drawn as a back arrow
            val drawable = DrawerArrowDrawable(context).apply {
                color = ContextCompat.getColor(requireContext(), R.color.black)
                progress = 1F
            }
            navigationIcon = drawable
            setNavigationOnClickListener {
                // Tagging the source lets the view model tell the toolbar arrow apart from other
                // back events.
                viewModel.onBackEvent(BackEventSource.TOOLBAR)
            }
        }
    }

    private fun setupRecyclerView() {
        viewBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@GymSearchFragment.adapter
        }

    }

    private fun setupClickListeners() {
        viewBinding.run {
            faqButton.setOnClickListener {
                viewModel.onFaqClick()
            }
            selectedSearchLocationIcon.setOnClickListener {
                // The icon and the button do the same thing. They pass the current address text so
                // an earlier address query carries into address search.
                viewModel.onSwitchToAddressSearch(addressEditText.text?.toString() ?: "")
            }
            selectedSearchLocationButton.setOnClickListener {
                viewModel.onSwitchToAddressSearch(addressEditText.text?.toString() ?: "")
            }
            useCurrentLocationIcon.setOnClickListener {
                // Switching back passes the filter text so the current filter survives the change
                // of location.
                viewModel.onUseCurrentLocationClick(filterEditText.text?.toString() ?: "")
            }
            useCurrentLocationButton.setOnClickListener {
                viewModel.onUseCurrentLocationClick(filterEditText.text?.toString() ?: "")
            }
        }
    }

    /**
     * Builds one list item per content entry. Clickable variants get callbacks that forward the
     * clicked content to the view model, and the no-results item routes to the FAQ just like
     * faqButton.
     */
    private fun GymSearchContent.toListItems(): List<Item<*>> =
        items.map { itemContent ->
            when (itemContent) {
                is GymSearchItemContent.Header -> GymSearchResultsHeaderItem(itemContent)
                is GymSearchItemContent.SearchResult -> GymSearchResultItem(itemContent) {
                    viewModel.onGymClick(itemContent)
                }
                is GymSearchItemContent.NoResults -> NoGymSearchResultsItem(itemContent) {
                    viewModel.onFaqClick()
                }
                is GymSearchItemContent.AddressSuggestion -> AddressSuggestionItem(itemContent) {
                    // The keyboard is hidden before the suggestion is applied. The filter text
                    // goes along so the chosen address keeps the active filter.
                    activity?.hideKeyboard()
                    viewModel.onAddressSuggestionClick(
                        itemContent,
                        viewBinding.filterEditText.text?.toString() ?: ""
                    )
                }
                // The attribution entry maps to a single shared item with no click handler.
                GymSearchItemContent.GooglePlacesAttribution -> GooglePlacesAttributionItem
            }
        }
}
