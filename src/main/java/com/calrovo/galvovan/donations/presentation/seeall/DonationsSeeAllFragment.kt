/*
 * Shows a titled list of donations of one kind. The navigation arguments choose that kind and the
 * title, and both are handed to the view model. The view model loads the items and produces
 * content, and render puts that content into the action bar title and the list adapter. A tapped
 * item sends its donation period and charity ids back to the view model, which navigates on.
 */
package com.calrovo.galvovan.donations.presentation.seeall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.navArgs
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.donations.presentation.databinding.FragmentDonationsSeeAllBinding
import com.calrovo.galvovan.donations.presentation.ext.asListItems
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter
import com.calrovo.galvovan.rewards.common.ui.model.DonationsType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DonationsSeeAllFragment : BaseFragment<FragmentDonationsSeeAllBinding, DonationsSeeAllContent>() {

    private val navArgs: DonationsSeeAllFragmentArgs by navArgs()

    override val viewModel: DonationsSeeAllViewModel by viewModel {
        // valueOf needs navArgs.type to match a DonationsType constant name exactly, or it throws
        // IllegalArgumentException; the type and title are passed in the same order as the view
        // model's first two constructor parameters.
        parametersOf(DonationsType.valueOf(navArgs.type), navArgs.title)
    }

    private val adapter: ItemListAdapter by viewScoped { Item.listAdapter() }

    override fun viewBinding(inflater: LayoutInflater): FragmentDonationsSeeAllBinding =
        FragmentDonationsSeeAllBinding.inflate(inflater)

    // region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before loading starts.
        setupRecyclerView()
        viewModel.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to this screen reports the page again.
        viewModel.onStart(amplitudeEventInfo)
    }

    // endregion

    private fun setupRecyclerView() {
        viewBinding.donationsSeeAllRecyclerView.adapter = adapter
    }

    override val viewTag: String = "zaldatix:rally app:rewards:DonationsSpecialForYou"

    /**
     * Each content update replaces the whole list through submitList; the cast assumes the host is
     * an AppCompatActivity, and the title is skipped when it has no support action bar.
     */
    override fun FragmentDonationsSeeAllBinding.render(content: DonationsSeeAllContent) {
        (activity as AppCompatActivity).supportActionBar?.title = content.title

        adapter.submitList(
            content.donationsListContent.asListItems { donationPeriodId, charityId ->
                viewModel.onItemClicked(donationPeriodId, charityId)
            }
        )
    }

    /**
     * A new object is built on each read; its screenName is fixed, but the view model swaps it by
     * donation type.
     */
    override val amplitudeEventInfo: AmplitudeEventInfo?
        get() = AmplitudeEventInfo(screenName = "DonationsSpecialForYou", pageTags = listOf(PageTag.REWARDS))
}
