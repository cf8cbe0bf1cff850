/*
 * Shows the donations landing screen as a single recycler list. The view model is told the view
 * exists only after the adapter is attached. Each rendered content is rebuilt into items and
 * submitted to the adapter. Row taps and "see all" taps go back to the view model.
 */
package com.calrovo.galvovan.rallyrewards.presentation.donations.landing

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.recyclerview.listAdapter
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.donations.ext.asListItems
import org.koin.androidx.viewmodel.ext.android.viewModel

class DonationsLandingFragment : BaseFragment<DonationsLandingContent>() {

    override val layoutId = R.layout.fragment_donations_landing
    override val viewModel: DonationsLandingViewModel by viewModel()
    /**
     * A single adapter lasts for the fragment's lifetime, and every render replaces its whole
     * list.
     */
    private val adapter = listAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the view model is notified, so the content that
        // notification produces has a list to land in.
        setupRecyclerView()
        viewModel.onViewCreated()
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.donations_landing_recycler_view)
            .adapter = adapter
    }

    /**
     * The click lambdas are created again on every render and forward to the view model at the
     * time they are called.
     */
    override fun render(content: DonationsLandingContent) {
        adapter.submitList(
            content.asListItems(
                resources,
                onItemClicked = { donationPeriodId, charityId ->
                    viewModel.onItemClicked(donationPeriodId, charityId)
                },
                onSeeAllClicked = { headerContent ->
                    viewModel.onSeeAllClicked(headerContent)
                },
            ),
        )
    }
}
