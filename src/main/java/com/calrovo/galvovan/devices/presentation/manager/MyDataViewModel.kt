/*
 * Loads the user's tracked data types from the devices interactor, turns each one into a
 * MyDataListItem and publishes the list as screen content. The list loads once at construction and
 * again on pull-to-refresh. It also reloads on resume when the shared session data asks for it,
 * and when the detail screen reports a change through a registered callback. Choosing a row
 * navigates to that data type's detail screen and logs an analytics event. A back event leaves the
 * whole tracker manager module.
 */
package com.calrovo.galvovan.devices.presentation.manager

import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeTriggerInfo
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.Route
import com.calrovo.galvovan.common.ui.callbacks.CallbackNavDirections
import com.calrovo.galvovan.common.ui.callbacks.ViewModelCallbacks
import com.calrovo.galvovan.devices.common.TrackerManagerExitHelper
import com.calrovo.galvovan.devices.interactor.DevicesInteractor
import com.calrovo.galvovan.devices.interactor.MobilePartner
import com.calrovo.galvovan.devices.interactor.MyDataItemContent
import com.calrovo.galvovan.devices.interactor.MyTrackerData
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.TrackerManagerAnalytics
import com.calrovo.galvovan.devices.presentation.common.TrackerManagerBaseViewModel
import com.calrovo.galvovan.devices.presentation.devicesetup.MyDataContent
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerManagerShareData
import java.util.UUID

class MyDataViewModel(
    private val devicesInteractor: DevicesInteractor,
    private val resources: Resources,
    private val trackerManagerExitHelper: TrackerManagerExitHelper,
    private val appInfo: AppInfo
) : TrackerManagerBaseViewModel<MyDataContent>(
    MyDataContent(
        dataItems = emptyList()
    )
) {
    /**
     * Every back source exits the module, not just this screen.
     */
    override fun onBackEvent(source: BackEventSource) {
        trackerManagerExitHelper.exitModule()
    }

    /**
     * Pull-to-refresh forces a refresh but skips setLoading.
     */
    override val pullToRefreshAction: (() -> Unit)? = {
        // Just load the list again
        loadTrackerDataList(isPullToRefresh = true, isLoading = false)
    }

    init {
        loadTrackerDataList()
    }

    fun onScreenResume() {
        // Reload when a refresh of this list was requested through the session scope, then clear the request.
        val sessionScope = getSessionScope()
        val shareData = sessionScope.get<TrackerManagerShareData>()
        if (shareData.forceRefreshMyData) {
            loadTrackerDataList(isPullToRefresh = true)
            // The flag is cleared as soon as the reload is launched, not when it finishes, so
            // later resumes do not reload again until something sets it.
            shareData.forceRefreshMyData = false
        }
    }

    /**
     * With the defaults, as used at construction, the loading state is set and the interactor is
     * not asked to force a refresh.
     */
    private fun loadTrackerDataList(
        isPullToRefresh: Boolean = false,
        isLoading: Boolean = true
    ) {
        if (isLoading) {
            setLoading()
        }

        // Failures go to coroutineExceptionHandlerTM. The content is replaced only when the whole
        // fetch and mapping succeed.
        viewModelScope.interactorLaunch(
            coroutineExceptionHandlerTM,
            forceRefresh = isPullToRefresh
        ) {
            val myTrackerList = devicesInteractor.getMyDataList()
            val listContent = myTrackerList.map { toContentModel(it) }
            // The whole list is replaced. copy keeps any other fields of the content unchanged.
            content = content.copy(dataItems = listContent)
        }
    }

    private fun toContentModel(myTrackerData: MyTrackerData): MyDataListItem {
        // Three known partners get a localized name from resources. Any other partner falls back
        // to its own display name.
        val displayName = when (myTrackerData.mobilePartner) {
            MobilePartner.GOOGLE_FIT ->
                resources.getString(R.string.tm_my_mobile_device_google_fit)
            MobilePartner.SAMSUNG_HEALTH ->
                resources.getString(R.string.tm_my_mobile_device_samsung_health)
            MobilePartner.HEALTH_CONNECT ->
                resources.getString(R.string.tm_my_mobile_device_health_connect)
            else ->
                myTrackerData.partnerDisplayName
        }

        return MyDataListItem(
            content = MyDataItemContent(
                dataTypeId = myTrackerData.id,
                dataTypeName = myTrackerData.dataType,
                dataTypeSummary = myTrackerData.dataSummary,
                isTrackingOn = myTrackerData.isTrackingOn,
                trackingStatus = resources.getString(
                    R.string.tm_tracking_with_,
                    displayName
                ),
                lastUpdateTimeStampVisible = myTrackerData.isTrackingOn && myTrackerData.lastPullData != null,
                lastUpdate = if (myTrackerData.lastPullData == null || !myTrackerData.isTrackingOn) {
                    ""
                } else {
                    // For example, tracking on with a non-null lastPullData makes the line visible
                    // with formatted text. Tracking off gives an empty, hidden line even if
                    // lastPullData exists.
                    resources.getString(
                        R.string.tm_last_update_,
                        myTrackerData.lastPullData
                    )
                }
            ),
            onClick = { dataTypeId, dataTypeName ->
                goToDataTypeDetailPage(dataTypeId, dataTypeName)
            }
        )
    }

    private fun goToDataTypeDetailPage(
        dataTypeId: String,
        dataTypeName: String
    ) {
        val directions = MyDataFragmentDirections.toTrackerData(
            dataTypeId,
            dataTypeName
        )
        // Reload the list when the detail screen reports a change
        val callback: (Boolean) -> Unit = {
            if (it) {
                // The detail screen's result reloads the list only when it is true, and it then
                // forces a refresh.
                loadTrackerDataList(isPullToRefresh = true)
            }
        }

        // Register the callback under a fresh id bound to this view model
        val callbackId = UUID.randomUUID().toString()
        val callbackIds = ViewModelCallbacks.callbackIds
        // The id is added to the set kept for this view model, starting from an empty set if none
        // exists yet. Earlier ids are kept.
        callbackIds[this] = ((ViewModelCallbacks.callbackIds[this] ?: emptySet()) + callbackId).toMutableSet()
        // Boolean::class.javaObjectType is the boxed java.lang.Boolean class rather than the
        // primitive boolean type.
        ViewModelCallbacks.callbacks[callbackId] =
            ViewModelCallbacks.CallbackInfo(callback, Boolean::class.javaObjectType)

        // The directions are paired with the callback id, so the destination's result is tied to
        // the callback registered above.
        uiChannel.navigate(Route.InternalDirections(CallbackNavDirections(directions, callbackId)))

        // For analytics
        trackPageNav(
            adobeEventInfo = AdobeEventInfo(
                adobeTriggerInfo = AdobeTriggerInfo(
                    actionName =
                        TrackerManagerAnalytics
                            .ActionName
                            .getTrackerActionName(dataTypeName)
                )
            )
        )
    }
}
