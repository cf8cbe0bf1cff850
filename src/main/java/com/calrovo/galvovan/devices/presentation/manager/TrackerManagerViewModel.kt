/*
 * Backs the tracker manager screen. The base class starts with a localized header and no tabs, and
 * the constructor then adds the two fixed tabs. The view model sends page-navigation analytics in
 * a coroutine and writes the requested data type into the session-scoped TrackerManagerShareData.
 * On back, it reads that object's target to choose how to leave the module, then pushes a dismiss
 * status.
 */
package com.calrovo.galvovan.devices.presentation.manager

import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.common.ext.sessionScope
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.devices.common.ConnectionStatus
import com.calrovo.galvovan.devices.common.TrackerConnectionStatus
import com.calrovo.galvovan.devices.common.TrackerConnectionStatusProvider
import com.calrovo.galvovan.devices.common.TrackerManagerExitHelper
import com.calrovo.galvovan.devices.interactor.DataType
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.common.TrackerManagerBaseViewModel
import com.calrovo.galvovan.devices.presentation.devicesetup.TabContent
import com.calrovo.galvovan.devices.presentation.devicesetup.TabType
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerManagerContent
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerManagerShareData
import kotlinx.coroutines.Job

class TrackerManagerViewModel(
    private val resources: Resources,
    private val trackerManagerExitHelper: TrackerManagerExitHelper,
    private val trackerConnectionStatusProvider: TrackerConnectionStatusProvider,
    val appInfo: AppInfo,
) : TrackerManagerBaseViewModel<TrackerManagerContent>(
    initialContent = TrackerManagerContent(
        headerText = resources.getString(R.string.tm_tracker_manager),
        emptyList(),
    ),
) {

    /**
     * Runs after the base constructor, so content already holds the header and the empty tab list
     * that copy replaces.
     */
    init {
        content = content.copy(
            tabs = loadTabs(),
        )
    }

    /**
     * The Job is returned so a caller can cancel or join the event call, and it is launched with
     * coroutineExceptionHandlerTM.
     */
    fun trackEvent(amplitudeEventInfo: AmplitudeEventInfo, adobeEventInfo: AdobeEventInfo): Job = viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
        analyticInteractor.onPageNav(amplitudeEventInfo, adobeEventInfo)
    }

    fun storeStatus(dataType: DataType) {
        // This changes the shared session object, so any later reader of TrackerManagerShareData
        // in this scope sees the new type.
        val manager = this.sessionScope.get<TrackerManagerShareData>()
        manager.requestedDataType = dataType
    }

    private fun loadTabs(): List<TabContent> {
        return listOf(
            TabContent(resources.getString(R.string.tm_my_data), TabType.MY_DATA),
            TabContent(resources.getString(R.string.tm_connected_trackers), TabType.CONNECTED_TRACKERS),
        )
    }

    override fun onBackEvent(source: BackEventSource) {
        val manager = sessionScope.get<TrackerManagerShareData>()
        val targetUrl = manager.target
        // An empty or whitespace-only target exits with no destination; otherwise the target is
        // passed to the exit helper.
        if (targetUrl.isBlank()) {
            trackerManagerExitHelper.exitModule()
        } else {
            trackerManagerExitHelper.exitModule(targetUrl)
        }
        // The dismiss status is sent after the exit call in both branches.
        trackerConnectionStatusProvider.updateStatus(TrackerConnectionStatus(ConnectionStatus.DISMISS))
    }
}
