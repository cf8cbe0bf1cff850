/*
 * Shows the connected trackers as a RecyclerView list driven by ConnectedTrackersViewModel.
 * BaseFragment hands each ConnectedDevicesContent to render, which submits its trackerItems to the
 * shared Item list adapter. The adapter is attached in onViewCreated. onResume tells the view
 * model the screen is showing again. The companion holds two analytics descriptors that share the
 * same Amplitude event and differ only in their Adobe page data.
 */
package com.calrovo.galvovan.devices.presentation.manager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobePageInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.devices.presentation.databinding.FragmentRecyclerViewBinding
import com.calrovo.galvovan.devices.presentation.devicesetup.ConnectedDevicesContent
import com.calrovo.galvovan.items.Item
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConnectedTrackersFragment : BaseFragment<FragmentRecyclerViewBinding, ConnectedDevicesContent>() {
    override val viewModel by viewModel<ConnectedTrackersViewModel>()
    /**
     * The adapter is tied to the view's lifecycle, so it is attached to the RecyclerView again
     * each time the view is created.
     */
    private val adapter by viewScoped { Item.listAdapter() }

    override fun viewBinding(inflater: LayoutInflater) = FragmentRecyclerViewBinding.inflate(inflater)

    override fun FragmentRecyclerViewBinding.render(content: ConnectedDevicesContent) {
        // Each render hands over the whole current list; the adapter compares it with the previous
        // list by item rather than being patched by hand.
        adapter.submitList(content.trackerItems)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including when the user returns to this screen, not only on
        // first display.
        viewModel.onScreenResume()
    }

    private fun setupRecyclerView() {
        viewBinding.recyclerView.adapter = adapter
    }

    companion object AnalyticsInfo {

        /**
         * This one instance is shared by both pairs below, so changing it changes both analytics
         * variants.
         */
        private val amplitudeEventInfo = AmplitudeEventInfo(screenName = "DeviceHubTrackerManager.ConnectedTrackers",
            clickInfo = ClickInfo(
                uiSection = "tracker-manager",
                uiElementName = "connected-trackers"
            ),
        )

        /**
         * This variant also sets the L1 and L2 site sections; the pair below sets only a page
         * name.
         */
        val trackingAnalyticsInfoMnr = Pair(
            amplitudeEventInfo,
            AdobeEventInfo(
                adobePageInfo = AdobePageInfo(
                    pageName = "examplehealth:exampleapp:renew rewards:tracker manager:connected tracks",
                    siteSectionL1 = "wellness",
                    siteSectionL2 = "rewards",
                )
            )
        )

        val trackingAnalyticsInfo = Pair(
            amplitudeEventInfo,
            AdobeEventInfo(
                adobePageInfo = AdobePageInfo(
                    pageName = "examplehealth:exampleapp:examplehealth rewards:tracker manager:connected tracks",
                )
            )
        )
    }
}
