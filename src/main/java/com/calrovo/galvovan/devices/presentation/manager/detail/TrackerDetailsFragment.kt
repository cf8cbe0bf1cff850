/*
 * Shows the details of one connected tracker. The navigation arguments name the partner and the
 * mobile partner, and both are handed to the view model when it is resolved. Each
 * TrackerDetailsContent it produces is written into the views by render. Button clicks go straight
 * to the view model with no local logic. The list of data types goes through one adapter, which is
 * attached to the recycler view after the base onViewCreated has run.
 */
package com.calrovo.galvovan.devices.presentation.manager.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.databinding.FragmentTrackerDetailsBinding
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerDetailsContent
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TrackerDetailsFragment : BaseFragment<FragmentTrackerDetailsBinding, TrackerDetailsContent>() {

    private val args: TrackerDetailsFragmentArgs by navArgs()

    /**
     * Koin builds the view model with partner and then mobilePartner, in that order, as its
     * construction parameters.
     */
    override val viewModel: TrackerDetailsViewModel by viewModel {
        parametersOf(
            args.partner,
            args.mobilePartner
        )
    }

    private val adapter: ItemListAdapter by viewScoped { Item.listAdapter() }
    override val amplitudeEventInfo = AmplitudeEventInfo("DeviceHubTrackerDetails")
    /**
     * The toolbar title is set while the binding is inflated, before onViewCreated runs.
     */
    override fun viewBinding(inflater: LayoutInflater): FragmentTrackerDetailsBinding {
        val binding = FragmentTrackerDetailsBinding.inflate(inflater)
        setToolbarOptions(
            ToolbarOptions(resources.getString(R.string.tm_tracker_details)))
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = viewBinding
        // The base setup runs first; the recycler adapter and the click listeners are attached
        // after it.
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        binding.syncDataBtn.setOnClickListener {
            viewModel.onSyncDataBtnClick()
        }
        binding.disconnectTracker.setOnClickListener {
            viewModel.onDisconnectTrackerBtnClick()
        }
        binding.seeMoreInfo.setOnClickListener {
            viewModel.onSeeMoreInfoBtnClick()
        }
        binding.learnMoreTv.setOnClickListener {
            viewModel.onLearnMoreBtnClick()
        }
    }

    private fun setupRecyclerView(){
        viewBinding.datatypeListRecyclerView.adapter = adapter
    }

    override fun FragmentTrackerDetailsBinding.render(content: TrackerDetailsContent) {
        // Each render hands the current data-type list to the same adapter instance that
        // setupRecyclerView attached.
        adapter.submitList(content.dataTypes)

        trackerName.setAccessibilityHeadingCompat(true)
        trackerName.text = content.partnerDisplayName
        // Glide loads the icon from the URL and ties the request to this fragment's lifecycle.
        Glide.with(this@TrackerDetailsFragment).load(content.partnerIconUrl).into(trackerIcon)
        lastSynced.text = content.lastSyncedDateTime
        dateConnected.text = content.connectedDate
        // The tip text is set on every render, whether or not the error group is shown.
        syncErrorTipGroup.visibleOnlyIf(content.showSyncError)
        syncErrorTip.text = content.errorTip

        trackingTitle.setAccessibilityHeadingCompat(true)

        learnMoreLayout.setVisibleElseGone(content.showLearnMoreSection)
        // An empty rememberToSync leaves the view's current text in place rather than clearing it.
        if(content.rememberToSync.isNotEmpty()){
            rememberToSync.text = content.rememberToSync
        }
    }

    override val viewTag: String get() = "acme:sample app:devicehub:DeviceHubTrackerDetails"
}
