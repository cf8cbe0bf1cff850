/*
 * Shows MyDataViewModel's dataItems in a recycler view through a generic item adapter. The adapter
 * is attached once the view exists, and each render submits the latest list to it. Every resume is
 * forwarded to the view model so it can refresh. The companion holds analytics descriptors: one
 * shared click event, paired with two page variants.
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
import com.calrovo.galvovan.devices.presentation.devicesetup.MyDataContent
import com.calrovo.galvovan.items.Item
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class MyDataFragment :
    BaseFragment<FragmentRecyclerViewBinding, MyDataContent>() {

    override val viewTag: String get() = "zaldatix:rally app:rewards:DeviceHubTrackerManager.MyData"

    companion object AnalyticsInfo {

        /**
         * This one click event is reused by both pairs below, so the two variants differ only in
         * their page info.
         */
        private val amplitudeEventInfo = AmplitudeEventInfo(screenName = "DeviceHubTrackerManager.MyData",
            clickInfo = ClickInfo(
                uiSection = "tracker-manager",
                uiElementName = "my-data"
            )
        )

        /**
         * Unlike the variant below, this page info also sets the site sections and uses a
         * different page name.
         */
        val trackingAnalyticsInfoMnr = amplitudeEventInfo to AdobeEventInfo(
            adobePageInfo = AdobePageInfo(
                pageName = "uhc:rallyapp:renew rewards:tracker manager:my data",
                siteSectionL2 = "wellness",
                siteSectionL1 = "rewards"
            )
        )

        val trackingAnalyticsInfo = amplitudeEventInfo to AdobeEventInfo(
            adobePageInfo = AdobePageInfo(
                pageName = "uhc:rallyapp:uhc rewards:tracker manager:my data"
            )
        )
    }

    override val viewModel by viewModel<MyDataViewModel>()
    private val adapter by viewScoped { Item.listAdapter() }

    override fun FragmentRecyclerViewBinding.render(content: MyDataContent) {
        adapter.submitList(content.dataItems)
    }

    override fun viewBinding(inflater: LayoutInflater) = FragmentRecyclerViewBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached after the base onViewCreated has run, so the binding is ready
        // when setupRecyclerView reads it.
        setupRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first one. Whether anything reloads is decided
        // by the view model.
        viewModel.onScreenResume()
    }

    private fun setupRecyclerView() {
        viewBinding.recyclerView.adapter = adapter
    }
}
