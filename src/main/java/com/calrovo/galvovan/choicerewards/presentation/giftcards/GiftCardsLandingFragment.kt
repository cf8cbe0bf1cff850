/*
 * Shows the gift card landing screen by turning view-model-supplied GiftCardsLandingContent into a
 * title and a list. The adapter is attached in onViewCreated, before any content arrives. Each
 * onResume asks the view model to reload. Filter taps are forwarded to the view model.
 */
package com.calrovo.galvovan.choicerewards.presentation.giftcards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.calrovo.galvovan.choicerewards.presentation.databinding.FragmentGiftCardsLandingBinding
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.items.Item
import org.koin.androidx.viewmodel.ext.android.viewModel

class GiftCardsLandingFragment :
    BaseFragment<FragmentGiftCardsLandingBinding, GiftCardsLandingContent>() {

    override val viewModel: GiftCardsLandingViewModel by viewModel()
    /**
     * Built through viewScoped from Item.listAdapter(). setupUI attaches it and render feeds it
     * new lists.
     */
    private val adapter by viewScoped { Item.listAdapter() }

    override fun viewBinding(inflater: LayoutInflater): FragmentGiftCardsLandingBinding {
        return FragmentGiftCardsLandingBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
    }

    override fun onResume() {
        super.onResume()
        // Reloading here rather than once at creation refreshes the list every time the screen
        // returns to the foreground.
        viewModel.loadContent()
    }

    private fun setupUI() {
        with(viewBinding) {
            giftCardsRecyclerView.adapter = adapter
            giftCardsFilterButton.setOnClickListener { viewModel.filterClicked() }
        }
    }

    /**
     * Replaces the whole item list with content.list on each call. The title is overwritten too.
     */
    override fun FragmentGiftCardsLandingBinding.render(content: GiftCardsLandingContent) {
        viewBinding.giftCardsPageTitle.text = content.pageTitle
        adapter.submitList(content.list)
    }
}
