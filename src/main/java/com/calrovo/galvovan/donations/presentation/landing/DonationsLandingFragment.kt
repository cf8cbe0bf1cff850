/*
 * Shows the donations landing screen as a single RecyclerView list. Once the view exists, the
 * fragment attaches its adapter and only then tells the view model it is ready. Each rendered
 * DonationsLandingContent is turned into list items whose click handlers forward item taps and
 * see-all taps back to the view model. The view tag and the analytics event name identify the page
 * for tracking.
 */
package com.calrovo.galvovan.donations.presentation.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.donations.presentation.databinding.FragmentDonationsLandingBinding
import com.calrovo.galvovan.donations.presentation.ext.asListItems
import com.calrovo.galvovan.items.Item

import org.koin.androidx.viewmodel.ext.android.viewModel

class DonationsLandingFragment :
    BaseFragment<FragmentDonationsLandingBinding, DonationsLandingContent>() {
    override val viewTag: String
        get() = "zaldatix:rally app:rewards:DonationsHomePage"

    override val amplitudeEventInfo: AmplitudeEventInfo = AmplitudeEventInfo(
        "DonationsHomePage",
        listOf(PageTag.REWARDS)
    )

    private val adapter by viewScoped { Item.listAdapter() }

    override val viewModel: DonationsLandingViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before viewModel.onViewCreated, so the RecyclerView is already
        // wired when the view model starts producing content.
        setupRecyclerView()
        viewModel.onViewCreated()
    }

    private fun setupRecyclerView() {
        viewBinding.donationsLandingRecyclerView.adapter = adapter
    }

    override fun viewBinding(inflater: LayoutInflater): FragmentDonationsLandingBinding =
        FragmentDonationsLandingBinding.inflate(inflater)

    /**
     * Each render replaces the whole list through submitList. The lambdas built here carry the ids
     * and the header content back to the view model, so the fragment holds no click logic of its
     * own.
     */
    override fun FragmentDonationsLandingBinding.render(content: DonationsLandingContent) {
        adapter.submitList(
            content.asListItems(
                resources,
                { donationPeriodId, charityId ->
                    viewModel.onItemClicked(donationPeriodId, charityId)
                },
                { headerContent ->
                    viewModel.onSeeAllClicked(headerContent)
                }
            )
        )
    }
}
