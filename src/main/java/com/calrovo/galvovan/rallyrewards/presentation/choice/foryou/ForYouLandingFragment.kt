/*
 * Shows a "for you" landing screen nested in a parent fragment, rendering a slider list and a
 * popular-rewards list from content its own view model emits. The parent's marketplace view model
 * is looked up lazily and passed to this fragment's view model as a Koin parameter. It is also
 * asked to refresh each time this fragment resumes.
 */
package com.calrovo.galvovan.rallyrewards.presentation.choice.foryou

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import com.calrovo.galvovan.choicerewards.presentation.foryou.ForYouLandingContent
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentForYouLandingBinding
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.rewardsmarkeplace.RewardsMarketplaceViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class ForYouLandingFragment : BaseFragment<FragmentForYouLandingBinding, ForYouLandingContent>() {

    /**
     * Resolving this forces the parent lookup below, so it must not run before the fragment is
     * attached to a parent.
     */
    override val viewModel by viewModel<ForYouLandingViewModel> { parametersOf(rewardsMarketplaceViewModel) }
    private val sliderAdapter by viewScoped { Item.listAdapter() }
    private val popularRewardsAdapter by viewScoped { Item.listAdapter() }

    // Shared with the parent fragment, which owns the view model
    private val rewardsMarketplaceViewModel: RewardsMarketplaceViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Throws IllegalStateException if this fragment is not hosted inside another fragment.
        val parentFragment: Fragment = requireParentFragment()
        parentFragment.viewModel<RewardsMarketplaceViewModel>().value
    }

    override fun viewBinding(inflater: LayoutInflater) = FragmentForYouLandingBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerViews()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when returning from another screen, not only on first
        // display.
        rewardsMarketplaceViewModel.onPullToRefreshChild()
    }

    private fun setupRecyclerViews() = with(viewBinding) {
        forYouSliderRecyclerView.adapter = sliderAdapter
        popularRewardsRecyclerView.adapter = popularRewardsAdapter
    }

    override fun FragmentForYouLandingBinding.render(content: ForYouLandingContent) {
        sliderAdapter.submitList(content.sliderItems)
        // An empty list hides the whole section, but submitList still runs so the adapter is
        // cleared.
        popularRewardsLayout.setVisibleElseGone(content.popularRewardItems.isNotEmpty())
        popularRewardsAdapter.submitList(content.popularRewardItems)

        // Reassigned on each render, replacing the previous listener.
        popularRewardsSeeAllButton.setOnClickListener {
            viewModel.seeAllGiftCardsPressed()
        }
    }
}
