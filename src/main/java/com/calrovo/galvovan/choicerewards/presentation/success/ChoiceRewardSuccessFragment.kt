/*
 * Shows the choice-rewards order success screen from content emitted by
 * ChoiceRewardSuccessViewModel. BaseFragment calls render with each new
 * ChoiceRewardSuccessContent. render fills the cart overview and hands the item list to an
 * ItemListAdapter. That adapter is attached to the RecyclerView once, in onViewCreated. The cart
 * overview's action is routed back to the view model as concludeOrder.
 */
package com.calrovo.galvovan.choicerewards.presentation.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.choicerewards.presentation.databinding.FragmentChoiceRewardsSuccessBinding
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ChoiceRewardSuccessFragment :
    BaseFragment<FragmentChoiceRewardsSuccessBinding, ChoiceRewardSuccessContent>() {

    override val viewModel: ChoiceRewardSuccessViewModel by viewModel()

    override val amplitudeEventInfo: AmplitudeEventInfo = AmplitudeEventInfo(
        "RewardOrderSuccess",
        listOf(PageTag.CHOICE_REWARDS)
    )

    /**
     * Built through viewScoped from Item.listAdapter(), and read first in setupUI.
     */
    private val adapter: ItemListAdapter by viewScoped { Item.listAdapter() }

    override fun viewBinding(inflater: LayoutInflater): FragmentChoiceRewardsSuccessBinding =
        FragmentChoiceRewardsSuccessBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
    }

    private fun setupUI() {
        // Attached once per view, so render only has to submit new lists to it.
        viewBinding.cartItemsRecyclerView.adapter = adapter
    }

    override fun FragmentChoiceRewardsSuccessBinding.render(content: ChoiceRewardSuccessContent) {
        // cartOverviewContent may be null, and it is passed on unchanged. The lambda is the only
        // way this screen calls concludeOrder on the view model.
        cartOverview.setContent(content.cartOverviewContent) {
            viewModel.concludeOrder()
        }
        // Both views are shown on every render, whether or not the cart content is null or the
        // list is empty.
        cartItemsRecyclerView.visible()
        cartOverview.visible()

        // Each new content replaces the whole list shown.
        adapter.submitList(content.list)
    }
}
