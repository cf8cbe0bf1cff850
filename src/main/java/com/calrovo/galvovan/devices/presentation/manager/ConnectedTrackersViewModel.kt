/*
 * Loads the connected tracker list from DevicesInteractor into the screen content and turns each
 * tracker into a list item whose click opens that partner's detail screen. A load runs when the
 * view model is built, on pull-to-refresh, on resume when the session-scoped share data asks for
 * it, and when the detail screen reports back true through a registered callback. Each load
 * replaces the whole item list. A back event from any source leaves the module through the exit
 * helper.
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
import com.calrovo.galvovan.devices.interactor.ConnectedTrackerData
import com.calrovo.galvovan.devices.interactor.ConnectedTrackerItemData
import com.calrovo.galvovan.devices.interactor.DevicesInteractor
import com.calrovo.galvovan.devices.interactor.MobilePartner
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.common.TrackerManagerBaseViewModel
import com.calrovo.galvovan.devices.presentation.devicesetup.ConnectedDevicesContent
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerManagerShareData
import java.util.UUID

class ConnectedTrackersViewModel(
    private val devicesInteractor: DevicesInteractor,
    private val resources: Resources,
    private val trackerManagerExitHelper: TrackerManagerExitHelper,
    private val appInfo: AppInfo,
) : TrackerManagerBaseViewModel<ConnectedDevicesContent>(
    initialContent = ConnectedDevicesContent(emptyList())
) {

    /**
     * Pull-to-refresh forces a fresh fetch but passes showLoading false, so setLoading is not
     * called for it.
     */
    override val pullToRefreshAction: (() -> Unit)? = {
        loadConnectedTrackerList(isRefreshing = true, showLoading = false)
    }

    init {
        loadConnectedTrackerList()
    }

    fun onScreenResume() {
        // The flag lives in session-scoped share data, so another screen can set it. It is cleared
        // as soon as the load is launched, not when the load finishes, so the reload happens once
        // per request even if the load fails.
        getSessionScope().get<TrackerManagerShareData>().run {
            if (forceRefreshConnectedTrackers) {
                loadConnectedTrackerList(isRefreshing = true)
                forceRefreshConnectedTrackers = false
            }
        }
    }

    private fun loadConnectedTrackerList(
        isRefreshing: Boolean = false,
        showLoading: Boolean = true,
    ) {
        if (showLoading) {
            setLoading()
        }
        // The content is replaced only after getConnectedTrackerList returns. A thrown error goes
        // to coroutineExceptionHandlerTM, and the previous trackerItems stay in place.
        viewModelScope.interactorLaunch(
            coroutineExceptionHandlerTM,
            forceRefresh = isRefreshing,
        ) {
            val trackers = devicesInteractor.getConnectedTrackerList()
            content = content.copy(
                trackerItems = trackers.map { it.toContentModel() },
            )
        }
    }

    /**
     * isTrackingOn picks both the status text and the colour. On gives tm_tracking_on in black,
     * and off gives tm_tracking_off in charcoal. The trailing lambda is the item's click handler.
     */
    private fun ConnectedTrackerData.toContentModel() = ConnectedTrackerListItem(
        resources,
        ConnectedTrackerItemData(
            partner = partner,
            trackingStatus = if (isTrackingOn) {
                resources.getString(R.string.tm_tracking_on)
            } else {
                resources.getString(R.string.tm_tracking_off)
            },
            trackerStatusColor = if (isTrackingOn) R.color.black else R.color.charcoal,
            trackerIconUrl = iconUrl,
            lastUpdate = lastPullDate,
            mobilePartner = mobilePartner,
        ),
    ) {
        goToPartnerDetailScreen(partner, mobilePartner)
    }

    private fun goToPartnerDetailScreen(partner: String, mobilePartner: MobilePartner?) {
        // A null mobilePartner is passed as an empty string, because the argument takes a non-null
        // value.
        val directions = ConnectedTrackersFragmentDirections.toTrackerDetails(
            partner = partner,
            mobilePartner = mobilePartner?.value ?: "",
        )
        // The destination reports a Boolean. Only true triggers a forced reload, and that reload
        // keeps the loading indicator.
        val callback = { forceRefresh: Boolean ->
            if (forceRefresh) {
                loadConnectedTrackerList(
                    isRefreshing = true
                )
            }
        }
        // Register the result callback under a fresh id so the destination can report back
        val callbackId = UUID.randomUUID().toString()
        // Ids accumulate per view model instance. The set is created on the first navigation and
        // extended on every later one, so repeated opens each keep their own callback.
        ViewModelCallbacks.callbackIds[this] =
            ((ViewModelCallbacks.callbackIds[this] ?: emptySet()) + callbackId).toMutableSet()
        // javaObjectType records the boxed Boolean class rather than the primitive, matching the
        // nullable object form in which a result value is delivered.
        ViewModelCallbacks.callbacks[callbackId] =
            ViewModelCallbacks.CallbackInfo(callback, Boolean::class.javaObjectType)
        // The callback id travels inside the directions, which is how the destination finds the
        // callback registered above.
        uiChannel.navigate(Route.InternalDirections(CallbackNavDirections(directions, callbackId)))
        trackPageNav(
            adobeEventInfo = AdobeEventInfo(AdobeTriggerInfo("rallyapp:link:edit")),
        )
    }

    /**
     * Back never pops within this screen. It always exits the whole tracker manager module.
     */
    override fun onBackEvent(source: BackEventSource) {
        trackerManagerExitHelper.exitModule()
    }
}
