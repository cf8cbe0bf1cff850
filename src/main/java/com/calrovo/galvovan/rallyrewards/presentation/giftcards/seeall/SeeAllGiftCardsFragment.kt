/*
 * Shows the full gift card list for one section, chosen by the navigation argument "type". That
 * argument is parsed to a SeeAllContentType and passed to the Koin-provided view model. render
 * receives each SeeAllGiftCardsContent and does several things in turn: it sets the action bar
 * title, shows or hides the screen, the filter message and the no-results state, and then maps the
 * cards into adapter items. Each item's click callback goes back to the view model.
 * setupRecyclerView attaches the view-scoped adapter that render later fills, and a header click
 * asks the view model for the filter flow.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.seeall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.navArgs
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.getTheme
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentSeeAllGiftcardsBinding
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.SeeAllContentType
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.asListItems
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.asRedeemedListItems
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class SeeAllGiftCardsFragment : BaseFragment<FragmentSeeAllGiftcardsBinding, SeeAllGiftCardsContent>() {

    /**
     * Supplies the raw "type" string. SeeAllContentType.valueOf throws IllegalArgumentException if
     * it does not exactly match a constant name.
     */
    private val navArgs: SeeAllGiftCardsFragmentArgs by navArgs()
    /**
     * The parsed type is handed to the view model as a Koin construction parameter.
     */
    override val viewModel by viewModel<SeeAllGiftCardsViewModel> {
        parametersOf(SeeAllContentType.valueOf(navArgs.type))
    }

    /**
     * Read once when the fragment object is created, not on each render, and passed to both list
     * mappers below.
     */
    private val isUhc: Boolean = Ditto.getTheme().designSystem == DittoDesignSystem.ZALDATIX

    /**
     * Held through viewScoped, so the adapter is tied to the fragment's view lifecycle rather than
     * the fragment itself.
     */
    private val adapter by viewScoped { Item.listAdapter() }
    override fun viewBinding(inflater: LayoutInflater) = FragmentSeeAllGiftcardsBinding.inflate(inflater)

    /**
     * Given as the second submitList argument only when content.scrollToTop is true; otherwise
     * null is passed.
     */
    private val scrollToTop: () -> Unit = {
        viewBinding.giftCardSeeAllRecyclerView.scrollToPosition(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        viewBinding.giftCardHeader.setOnClickListener { viewModel.onFilterButtonClicked() }
    }

    override fun FragmentSeeAllGiftcardsBinding.render(content: SeeAllGiftCardsContent) {
        (activity as AppCompatActivity).supportActionBar?.title = content.title

        // When content is not visible, only the root container is hidden; the list, header and
        // message keep their previous state.
        if (content.isVisible) {
            seeAllGiftCardsFragment.visible()
            // Both null and an empty string hide the count label.
            if (content.filterMessage.isNullOrEmpty()) {
                resultCount.gone()
            } else {
                resultCount.visible()
                resultCount.text = content.filterMessage
            }
            toggleResultsPage(content.showNoResultsMessage)

            // In the no-results state no list is submitted, so the adapter keeps its last items
            // while hidden.
            if (!content.showNoResultsMessage) {
                when (content.type) {
                    // Redeemed cards use their own mapper, which also needs resources. The header
                    // and message are both hidden.
                    SeeAllContentType.REDEEMED -> {
                        headerLayout.gone()
                        message.gone()
                        // A null giftCardContentList makes the ?. chain submit null as the list.
                        adapter.submitList(
                            content
                                .giftCardContentList
                                ?.asRedeemedListItems(resources, isUhc) {
                                    viewModel.onRedeemedCardClicked(it)
                                }, if (content.scrollToTop) scrollToTop else null
                        )
                    }
                    // Digital keeps the header layout but hides the message that toggleResultsPage
                    // just made visible.
                    SeeAllContentType.DIGITAL -> {
                        headerLayout.visible()
                        message.gone()
                        adapter.submitList(
                            content.giftCardContentList
                                ?.asListItems(isUhc) { cardContent ->
                                    viewModel.onGiftCardClicked(cardContent)
                                }, if (content.scrollToTop) scrollToTop else null
                        )
                    }
                    // Physical also shows giftCardHeader and leaves the message visible, filling
                    // it with the physical-section text.
                    SeeAllContentType.PHYSICAL -> {
                        giftCardHeader.visible()
                        headerLayout.visible()
                        message.text = resources.getString(R.string.landing_message_for_physical_section)
                        adapter.submitList(
                            content.giftCardContentList
                                ?.asListItems(isUhc) { cardContent ->
                                    viewModel.onGiftCardClicked(cardContent)
                                }, if (content.scrollToTop) scrollToTop else null
                        )
                    }
                    else -> {
                    }
                }
            }
        } else {
            seeAllGiftCardsFragment.gone()
        }
    }

    /**
     * For example, true hides both the message and the list; false shows both, and the type branch
     * in render may then hide the message again.
     */
    private fun toggleResultsPage(showNoResultsText: Boolean) {
        if (showNoResultsText) {
            viewBinding.message.gone()
            viewBinding.giftCardSeeAllRecyclerView.gone()
        } else {
            viewBinding.message.visible()
            viewBinding.giftCardSeeAllRecyclerView.visible()
        }
    }

    private fun setupRecyclerView() {
        with(viewBinding) {
            giftCardSeeAllRecyclerView.adapter = adapter
        }
    }
}
