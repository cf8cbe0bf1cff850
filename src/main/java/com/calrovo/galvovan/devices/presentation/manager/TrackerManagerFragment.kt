/*
 * Hosts the tracker manager screen, a ViewPager of tabs paired with a TabLayout and driven by
 * TrackerManagerViewModel content. onViewCreated hands the data type from the navigation arguments
 * to the view model and listens for page changes to send per-tab analytics. onStart sends a screen
 * event chosen by line of business. render rebuilds the tab adapter and labels each tab for
 * accessibility. tabAdapter is shared by render and the page listener, so no tab analytics fire
 * before the first render sets it.
 */
package com.calrovo.galvovan.devices.presentation.manager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.common.model.UserType
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.devices.interactor.DataType
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.databinding.FragmentTrackerManagerBinding
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerManagerContent
import org.koin.androidx.viewmodel.ext.android.viewModel

class TrackerManagerFragment :
    BaseFragment<FragmentTrackerManagerBinding, TrackerManagerContent>() {
    override val viewModel: TrackerManagerViewModel by viewModel()
    override val amplitudeEventInfo: AmplitudeEventInfo = AmplitudeEventInfo("DeviceHubTrackerManager")

    override val viewTag: String
        get() = "examplecorp:example app:devicehub:DeviceHubTrackerManager"

    private val args: TrackerManagerFragmentArgs by navArgs()

    /**
     * Null until render runs, then replaced by a fresh adapter on every render.
     */
    private var tabAdapter: TrackerManagerTabAdapter? = null

    override fun viewBinding(inflater: LayoutInflater): FragmentTrackerManagerBinding {
        val binding: FragmentTrackerManagerBinding = FragmentTrackerManagerBinding.inflate(inflater)
        setToolbarOptions(ToolbarOptions(resources.getString(R.string.tm_tracker_manager)))
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.apply {
            super.onViewCreated(view, savedInstanceState)
            // The navigation argument is parsed into a DataType and stored in the view model
            // before the page listener is attached.
            viewModel.storeStatus(DataType.parse(args.dataType))
            viewPager.addOnPageChangeListener(object :
                ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Looks up the selected tab's type, then asks the adapter for that type's
                    // analytics pair. A null anywhere in the chain (no adapter, no type or no
                    // info) skips tracking.
                    val pairs: Pair<AmplitudeEventInfo, AdobeEventInfo>? =
                        tabAdapter?.getAnalyticsInfo(tabAdapter?.tabs?.get(position)?.type)
                    pairs?.let { viewModel.trackEvent(it.first, it.second) }
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        }
    }

    override fun onStart() {
        super.onStart()
        // MNR users get the MNR pair from MyDataFragment.AnalyticsInfo and every other line of
        // business gets the default pair. The event is sent on each onStart, so it is sent again
        // whenever the screen starts again.
        if (viewModel.appInfo.lineOfBusiness == UserType.MNR) {
            val trackingAnalyticsInfoMnr = MyDataFragment.AnalyticsInfo.trackingAnalyticsInfoMnr
            viewModel.trackEvent(
                trackingAnalyticsInfoMnr.first,
                trackingAnalyticsInfoMnr.second
            )
        } else {
            val trackingAnalyticsInfo = MyDataFragment.AnalyticsInfo.trackingAnalyticsInfo
            viewModel.trackEvent(
                trackingAnalyticsInfo.first,
                trackingAnalyticsInfo.second
            )
        }
    }

    override fun FragmentTrackerManagerBinding.render(content: TrackerManagerContent) {
        val binding = this
        val tabs = content.tabs
        // The flag tells the adapter whether the user's line of business is MNR.
        tabAdapter =
            TrackerManagerTabAdapter(
                tabs,
                childFragmentManager,
                viewModel.appInfo.lineOfBusiness == UserType.MNR
            )
        binding.viewPager.adapter = tabAdapter
        // setupWithViewPager builds the tabs from the adapter's page titles, so tabCount and tab
        // text can only be read after this call.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        for (i in 0 until binding.tabLayout.tabCount) {
            binding.tabLayout.getTabAt(i)?.let {
                // Each tab's description formats its text with a one-based position and the tab
                // count. For example, the second of three tabs passes i + 1 = 2 and 3 into
                // tm_vo_button.
                it.contentDescription =
                    getString(
                        R.string.tm_vo_button,
                        binding.tabLayout.getTabAt(i)?.text,
                        i + 1,
                        binding.tabLayout.tabCount
                    )
            }
        }
    }
}
