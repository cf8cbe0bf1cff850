/*
 * Shows the sweepstakes landing page as a list inside a parent rewards fragment. Its view model is
 * built with the parent's RallyRewardsViewModel, looked up in the parent fragment's store. On view
 * creation the recycler view gets its adapter first, then the view model is told the view exists.
 * Each rendered content becomes list items whose item and "see all" taps are forwarded back to the
 * view model.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentSweepstakesLandingBinding
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.rallyrewards.RallyRewardsViewModel
import com.calrovo.galvovan.sweepstakes.presentation.ext.asListItems
import com.calrovo.galvovan.sweepstakes.presentation.landing.SweepstakesLandingContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SweepstakesLandingFragment :
    BaseFragment<FragmentSweepstakesLandingBinding, SweepstakesLandingContent>() {

    /**
     * Creating this view model reads parentViewModel, so it can only be resolved while this
     * fragment is nested in a parent fragment.
     */
    override val viewModel: SweepstakesLandingViewModel by viewModel {
        parametersOf(parentViewModel)
    }

    private val adapter: ItemListAdapter by viewScoped { Item.listAdapter() }

    // View model owned by the parent fragment's view model store
    private val parentViewModel: RallyRewardsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // requireParentFragment throws if there is no parent fragment; LazyThreadSafetyMode.NONE
        // adds no locking, so this is meant to be read from one thread only.
        requireParentFragment().viewModel<RallyRewardsViewModel>().value
    }

    override val amplitudeEventInfo: AmplitudeEventInfo =
        AmplitudeEventInfo("SweepstakesHomePage")

    override val viewTag: String
        get() = "zaldatix:rally app:rewards:SweepstakesHomePage"

    override fun viewBinding(inflater: LayoutInflater) =
        FragmentSweepstakesLandingBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the view model is notified, so any content that follows
        // has a list to fill.
        setupRecyclerView()
        viewModel.onViewCreated()
    }

    private fun setupRecyclerView() {
        viewBinding.sweepstakesLandingRecyclerView.adapter = adapter
    }

    override fun FragmentSweepstakesLandingBinding.render(
        content: SweepstakesLandingContent
    ) {
        // submitList replaces the shown items with those built from this content, including the
        // completed sweepstakes header message.
        adapter.submitList(
            content.asListItems(
                resources,
                { id, type, title, status ->
                    viewModel.onItemClicked(id, type, title, status)
                },
                { headerContent ->
                    viewModel.onSeeAllClicked(headerContent)
                },
                content.completedSweepstakesHeaderMessage
            )
        )
    }
}
