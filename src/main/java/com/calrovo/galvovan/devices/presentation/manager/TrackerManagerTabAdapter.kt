/*
 * Supplies a view pager with one fragment per tab, choosing the fragment class from each
 * TabContent's type and the page title from its title. It also maps a tab type to the pair of
 * Amplitude and Adobe descriptors for that page, using the MNR variant when isMNR is set.
 */
package com.calrovo.galvovan.devices.presentation.manager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.devices.presentation.devicesetup.TabContent
import com.calrovo.galvovan.devices.presentation.devicesetup.TabType

class TrackerManagerTabAdapter(val tabs: List<TabContent>, fragmentManager: FragmentManager, private val isMNR: Boolean) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment {
        return when (tabs[position].type) {
            TabType.MY_DATA -> MyDataFragment()
            TabType.CONNECTED_TRACKERS -> ConnectedTrackersFragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence = tabs[position].title

    override fun getCount(): Int = tabs.size

    fun getAnalyticsInfo(tab: TabType?): Pair<AmplitudeEventInfo, AdobeEventInfo> = when (tab) {
        TabType.CONNECTED_TRACKERS -> if (isMNR) {
            ConnectedTrackersFragment.AnalyticsInfo.trackingAnalyticsInfoMnr
        } else {
            ConnectedTrackersFragment.AnalyticsInfo.trackingAnalyticsInfo
        }

        // A null tab is treated as My Data, so a caller with no current selection still gets the
        // My Data descriptors.
        TabType.MY_DATA, null -> if (isMNR) {
            MyDataFragment.AnalyticsInfo.trackingAnalyticsInfoMnr
        } else {
            MyDataFragment.AnalyticsInfo.trackingAnalyticsInfo
        }
    }
}
