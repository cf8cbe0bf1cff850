/*
 * Shows the choice rewards cart page. onViewCreated attaches the item adapter and the empty-cart
 * button listener once per view. render then applies each ChoiceRewardOrderContent it receives to
 * the banner, overview, item list and visibility flags. Both button clicks are forwarded to the
 * view model, and the fragment keeps no state of its own beyond the adapter.
 */
package com.calrovo.galvovan.choicerewards.presentation.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.choicerewards.presentation.databinding.FragmentChoiceRewardsOrderBinding
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter

import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ChoiceRewardOrderFragment : BaseFragment<FragmentChoiceRewardsOrderBinding, ChoiceRewardOrderContent>() {

    override val viewModel by viewModel<ChoiceRewardOrderViewModel>()
    override val amplitudeEventInfo = AmplitudeEventInfo("YourCartPage", listOf(PageTag.CHOICE_REWARDS))
    private val adapter: ItemListAdapter by viewScoped { Item.listAdapter() }

    override fun viewBinding(inflater: LayoutInflater): FragmentChoiceRewardsOrderBinding {
        return FragmentChoiceRewardsOrderBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs once per created view; render only pushes content into views that are already
        // wired here.
        setupUI()
    }

    private fun setupUI() {
        viewBinding.apply {
            cartItemsRecyclerView.adapter = adapter
            emptyCartCta.setOnClickListener {
                viewModel.emptyCartCTAClicked()
            }
        }
    }

    override fun FragmentChoiceRewardsOrderBinding.render(content: ChoiceRewardOrderContent) {
        // When isVisible is false, nothing is updated, so views keep whatever the previous render
        // left them showing.
        if (content.isVisible) {
            yourOverviewBanner.setContent(content.bannerContent)
            // The click handler is passed again on every render and only forwards to the view
            // model.
            cartOverview.setContent(content.cartOverviewContent) {
                viewModel.cartOverviewCTAClicked()
            }
            // The list is submitted even when the empty view is shown; the recycler view is just
            // hidden.
            adapter.submitList(content.list)
            // One flag switches between two states: true shows the empty view and hides both the
            // overview and the list, while false does the reverse.
            emptyCartView.setVisibleElseGone(content.showEmptyCartView)
            cartOverview.setVisibleElseGone(!content.showEmptyCartView)
            cartItemsRecyclerView.setVisibleElseGone(!content.showEmptyCartView)
            emptyCartDescription.text = content.emptyCartViewDescription
            emptyCartCta.text = content.emptyCartCTALabel
            // The error layout follows its own flag, so it can appear together with either the
            // empty view or the list.
            errorMessageLayout.setVisibleElseGone(content.showErrorMessage)
        }
    }
}
